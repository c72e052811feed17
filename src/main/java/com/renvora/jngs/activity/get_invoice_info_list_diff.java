/*
 * Asks the server for one invoice download record and wraps the reply's "result" object as a
 * singlekaipiaourlData. PacketData puts uid and kaipiao_id into optData. ParsReturnData sets
 * dataMessage to arg1 0 with the record in obj, or to arg1 1 when "result" is missing or is not an
 * object.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.plat.dataopt.JngsJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONObject;

public class get_invoice_info_list_diff extends JngsJsonBase {
    public static String optString = "download_kaipiaourl";

    public get_invoice_info_list_diff() {
        super(optString);
        interfaceUrl = "https://invoice.example/Interface/jsoninterface.ashx";
    }

    public String uid;
    public String kaipiao_id;


    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject == null)
            return false;
        singlekaipiaourlData retdata = new singlekaipiaourlData();
        try {
            JSONObject jobj = outJsonObject.getJSONObject("result");
            retdata.fromJson(jobj);

            // A second fresh Message is made here, so obj is set and arg1 0 is reported only after
            // the record has been filled without error.
            dataMessage = new Message();
            dataMessage.arg1 = 0;
            dataMessage.obj = retdata;
            return true;
        } catch (Exception e) {
            dataMessage.arg1 = 1;
            PrintUtils.printStackTrace(e);
        }
        return false;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("uid", uid);
            optData.put("kaipiao_id", kaipiao_id);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
