/*
 * Requests a certificate for a seal by posting its sealCode as JSON and passing the server's
 * "data" field to a Handler. RunData replaces the usual flow. It packs optData, sends it to the
 * given Url, and checks the raw reply for an "error:" marker and for an expired-login flag. Only
 * after both checks does it let ParsReturnData build the success message. Failures reach the
 * handler as a Message with arg1 = 1, and success uses arg1 = 0.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请证书
 */
public class DeleteztbduanImgPhoto extends SdnyJsonBase {

    /**
     * Seal code sent under the key "sealCode". Set it before RunData, because PacketData reads it
     * at that point.
     */
    public String sealCode;

    public DeleteztbduanImgPhoto() {
        super("");
        super.interfaceUrl ="https://cert.seal-service.example/sdnycfca/cfca/requestcert";
    }


    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("sealCode", sealCode);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }


    @Override
    public boolean RunData(String Url) {
        boolean retResult = false;
        try {
            // Must run first: it fills optData from the base fields and sealCode, and the next
            // line serialises that state.
            PacketData();
            String reqStr = optData.toString();
            String init = "待发数据：" + reqStr;
            LogUtil.d(LogTAG, init);
            recvString = SendRequest(Url, reqStr);
            LogUtil.d(LogTAG, "返回数据：" + recvString);
            // Transport failures come back as text containing "error:" rather than JSON, so they
            // are caught before parsing. The handler gets arg1 = 1 with the raw reply in obj.
            if (recvString.contains("error:")) {
                dataMessage = new Message();
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                if (dataMessage != null && dataHandler != null) dataHandler.sendMessage(dataMessage);
                LogUtil.e(LogTAG, recvString);
                return false;
            }
            outJsonObject = new JSONObject(recvString);
            LogUtil.d(LogTAG, recvString);
            try {
                JSONObject result = outJsonObject.optJSONObject("result");
                // error == 1 means the login has expired
                if (result != null && (result.optInt("error") == 1)) {
                    Tools.SendBroadCast(JngsApplication.getInstance(), "LOGGEDIN");
                } else {
                    retResult = true;
                }
            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
                return retResult;
            }

            // Only a reply that passed both checks is parsed. ParsReturnData replaces dataMessage
            // with the success message sent on the next line.
            if (retResult) retResult = ParsReturnData();
            if (dataMessage != null && dataHandler != null) dataHandler.sendMessage(dataMessage);
            return retResult;

        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
            // Any exception above, such as a null reply or text that is not valid JSON, sends arg1
            // = 1 with no obj.
            dataMessage = new Message();
            dataMessage.arg1 = 1;
            if (dataHandler != null) dataHandler.sendMessage(dataMessage);
        }
        return retResult;
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean retStatus = false;
        try {
            // optString does not throw for a missing key, so this path succeeds whenever
            // outJsonObject is set. The catch only covers other failures.
            String result = outJsonObject.optString("data");
            retStatus = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = result;
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
            retStatus = false;
        }

        return retStatus;
    }


}
