/*
 * Builds and parses one JSON request through SdnyJsonBase. The constructor names the operation and
 * endpoint, and PacketData adds the class field to optData. ParsReturnData turns the response's
 * "result" array into singleshangquandata rows carried in dataMessage.
 */
package com.renvora.sdny.wodeshangquan;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.quanbushangqun.singleshangquandata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getwodeshangquanData extends SdnyJsonBase {
    public String class_type = "", policy_type = "";
    public ArrayList<singleshangquandata> retRows;
    public static String optString = "nsr_get_allnotes_list";

    public getwodeshangquanData() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/nsrdatainterface.ashx";
        retRows = new ArrayList<singleshangquandata>();
    }

    @Override
    public boolean ParsReturnData() {
        // With no JSON received this returns false, leaving dataMessage as a fresh Message with no
        // fields set.
        dataMessage = new Message();

        // IF we don't get any data...just return.
        if (null == outJsonObject)
            return false;

        try {
            dataMessage = new Message();
            // A missing or non-array "result" throws and goes to the catch below.
            JSONArray dealApply = outJsonObject.getJSONArray("result");
            for (int i = 0; i < dealApply.length(); i++) {
                JSONObject jsonObject = dealApply.getJSONObject(i);
                singleshangquandata data = new singleshangquandata();
                data.fromJson(jsonObject);
                retRows.add(data);
            }
            // arg1 0 means success, with obj holding the row list. On any exception arg1 is 1 and
            // obj carries the raw response text, the same 0/other split the activity's handlers
            // branch on.
            dataMessage.arg1 = 0;
            dataMessage.obj = retRows;
        } catch (Exception ex) {
            dataMessage.arg1 = 1;
            dataMessage.obj = recvString;
            LogUtil.e(LogTAG, ex.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public void PacketData() {
        try {
            // Every request sends class = "msxw".
            optData.put("class", "msxw");
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
