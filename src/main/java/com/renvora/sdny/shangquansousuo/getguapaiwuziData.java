/*
 * Builds the same kind of request as getbackData, with the same operation string and the keys
 * "fenlei" and "name". It reads the reply's "result" array into singlealldata rows kept in retRows
 * and passed on in dataMessage.obj.
 */
package com.renvora.sdny.shangquansousuo;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getguapaiwuziData extends SdnyJsonBase {
    public static String optString = "nsr_get_allnotes_list";
    public ArrayList<singlealldata> retRows = new ArrayList<singlealldata>();

    public getguapaiwuziData() {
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
        // If there is no reply object the method returns false, and dataMessage stays a fresh
        // Message with arg1 0 and no obj.
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                // When "result" is missing or an element is not an object, the catch sets arg1 to
                // 1 and obj to the raw reply text; rows appended before that remain.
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
            optData.put("fenlei", class_type);
            optData.put("name", name_type);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
