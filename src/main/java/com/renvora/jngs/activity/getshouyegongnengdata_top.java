/*
 * Works like getshouyegongnengdata but sends the "get_ext_module_top" operation. The type field is
 * written to optData. Each element of the reply's "result" array becomes a
 * singleshouyegongnengdata appended to dongtaidatas, which is handed out in dataMessage.obj with
 * arg1 0. Any parse error sets arg1 1, and the method returns false.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getshouyegongnengdata_top extends SdnyJsonBase {
    public static String optString = "get_ext_module_top";

    public getshouyegongnengdata_top() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    /**
     * The list lives as long as the instance and is never cleared, so reusing one object for
     * several requests accumulates entries from every reply.
     */
    public ArrayList<singleshouyegongnengdata> dongtaidatas = new ArrayList<singleshouyegongnengdata>();
    public String type;

    @Override
    public void PacketData() {
        try {

            optData.put("type", type);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject == null)
            return false;
        try {
            JSONArray jbase = outJsonObject.getJSONArray("result");

            // With zero elements the loop is skipped and success is reported with an empty list.
            if (jbase.length() > 0) {

                for (int i = 0; i < jbase.length(); i++) {
                    JSONObject jtemp = jbase.getJSONObject(i);
                    singleshouyegongnengdata gd = new singleshouyegongnengdata();
                    gd.fromJson(jtemp);
                    dongtaidatas.add(gd);
                }
            }

            dataMessage.arg1 = 0;
            dataMessage.obj = dongtaidatas;
            return true;
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
            dataMessage.arg1 = 1;
        }
        return false;
    }
}
