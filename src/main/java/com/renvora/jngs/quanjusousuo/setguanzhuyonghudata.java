/*
 * Sends the follow-user request ("do_guanzhu_user") for gzuserid. ParsReturnData turns the reply
 * into the message the adapter's guanzhuHandler reads. arg1 is 0 with a parsed singlefanhuidata in
 * obj, or 1 with the raw response text when parsing fails. A broadcast goes out after any reply
 * that has a JSON body.
 */
package com.renvora.jngs.quanjusousuo;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

public class setguanzhuyonghudata extends SdnyJsonBase {

    /**
     * Must be set by the caller before RunDataAsync; it is the only parameter packed.
     */
    public String gzuserid = "";
    public static String optString = "do_guanzhu_user";

    public setguanzhuyonghudata() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean result = false;
        // Without a parsed reply, no message fields are set, no broadcast is sent and the method
        // returns false.
        if (this.outJsonObject != null) {
            try {
                JSONObject resultData = this.outJsonObject.getJSONObject("result");
                singlefanhuidata siData = new singlefanhuidata();
                siData.fromJson(resultData);
                result = true;
                //内容存入
                dataMessage.arg1 = 0;
                dataMessage.obj = siData;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = this.recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }

            // Sent for both outcomes, so listeners of this action refresh even when parsing
            // failed.
            Tools.SendBroadCast(JngsApplication.applicationContext, "BROADCAST_GETMYCONCERNSHANGQUAN");
        }
        return result;
    }

    /**
     * 将POST请求中需要发送的参数加入JsonObject中去
     */
    @Override
    public void PacketData() {

        try {
            // The empty default is sent as is when the caller does not set gzuserid.
            this.optData.put("gzuserid", gzuserid);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
