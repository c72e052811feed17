/*
 * Sends a category and a name through PacketData, and ParsReturnData parses each element of the
 * reply's "result" array into a singlealldata row. The list is stored in retRows and, on success,
 * in dataMessage.obj with arg1 0.
 */
package com.renvora.sdny.shangquansousuo;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getbackData extends SdnyJsonBase {
    public static String optString = "nsr_get_allnotes_list";
    public ArrayList<singlealldata> retRows = new ArrayList<>();

    public getbackData() {
        super(optString);
        this.interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";
    }

    // 分类
    public String class_type = "";

    // 名称
    public String name_type = "";


    @Override
    public boolean ParsReturnData() {
        boolean parseOK = false;
        // A null reply object returns false with a blank Message; a JSON error sets arg1 to 1 and
        // obj to the raw reply text, keeping rows added before it.
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONArray retInfo = outJsonObject.getJSONArray("result");
                for (int i = 0; i < retInfo.length(); i = i + 1) {
                    JSONObject subFlow = retInfo.getJSONObject(i);
                    singlealldata mSingleFlowItem = new singlealldata();
                    mSingleFlowItem.fromJson(subFlow);
                    retRows.add(mSingleFlowItem);
                }
                parseOK = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                parseOK = true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return parseOK;
    }


    @Override
    public void PacketData() {
        try {
            // The field names differ from the request keys: class_type goes out as "fenlei" and
            // name_type as "name", empty when unset.
            optData.put("fenlei", class_type);
            optData.put("name", name_type);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
