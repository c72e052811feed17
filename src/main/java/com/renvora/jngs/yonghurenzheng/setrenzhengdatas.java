/*
 * Sends the certification submit operation for one circle id to the JSON interface and turns the
 * reply's "result" object into a status message.
 */
package com.renvora.jngs.yonghurenzheng;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class setrenzhengdatas extends SdnyJsonBase {
    private singlefanhuidata data_fanhui=new singlefanhuidata();
    public static String optString = "do_submit_kefurenzheng";

    public ArrayList<singlerenzhengshenhedata> retRows = null;

    public String sqid = "";
    public String rz_status = "";

    public setrenzhengdatas() {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singlerenzhengshenhedata>();
    }

    @Override
    public boolean ParsReturnData() {
        // A fresh Message is made per parse; if outJsonObject is null the message keeps arg1 at 0
        // and obj at null.
        dataMessage = new Message();

        if (this.outJsonObject != null) {
            try {
                // Parsed into the single data_fanhui field, so every successful parse hands the
                // same object to the message.
                JSONObject jsonObject = this.outJsonObject.optJSONObject("result");
                data_fanhui.fromJson(jsonObject);
                dataMessage.obj = (Object) data_fanhui;

                dataMessage.arg1 = 0;

            } catch (Exception e) {
                LogUtil.e(this.LogTAG, e.getMessage());
                dataMessage.arg1 = 1;
            }
        }
        // false is returned on every path, including a successful parse.
        return false;
    }

    @Override
    public void PacketData() {

        try {
            // sqid is the only field placed in the request.
            optData.put("sqid", sqid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
