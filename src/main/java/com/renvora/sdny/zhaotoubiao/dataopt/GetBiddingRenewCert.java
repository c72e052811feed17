/*
 * Builds a certificate-renewal request from serialNo, posts it to the fixed cert endpoint, and
 * hands the outcome to dataHandler as an android Message. RunData drives the exchange: PacketData
 * fills optData, SendRequest returns the raw reply, a reply containing "error:" or a result.error
 * of 1 ends the call as failed, and otherwise ParsReturnData maps the data object into a
 * BiddingscapRenewCertBase. The shared fields optData, recvString, outJsonObject and dataMessage
 * carry state between these steps, so they must run in that order.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.zhaotoubiao.model.BiddingscapRenewCertBase;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBiddingRenewCert extends SdnyJsonBase {
    public String serialNo;  //序列号
    public String subjectDn;
    public GetBiddingRenewCert() {
        super("");
        interfaceUrl = "https://cert.example/sdnycfca/cfca/renewcert";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // Only serialNo varies per call; the other values are constants, with the key
            // algorithm sent as an empty string and the key length as the string "2048" rather
            // than a number.
            optData.put("txType", "3202");
            optData.put("serialNo", serialNo);
            optData.put("keyAlg", "");
            optData.put("keyLength", "2048");
            optData.put("communicationOrgID", "SDEG");

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean RunData(String apiUrl) {
        boolean bSucess = false;
        try {
            PacketData();
            // 发送数据
            String sendDataStr = optData.toString();
            LogUtil.d(LogTAG,"待发数据：" + sendDataStr);
            recvString = SendRequest(apiUrl, sendDataStr);
            LogUtil.d(LogTAG, "返回数据已接收");
            // A failed request comes back as text containing "error:" rather than JSON; it is
            // forwarded raw in obj with arg1 1, and the method returns false before any parsing.
            if (recvString.contains("error:")) {
                dataMessage = new Message();
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                if (dataMessage != null && dataHandler != null) {
                    dataHandler.sendMessage(dataMessage);
                }
                LogUtil.e(LogTAG, recvString);
                return false;
            }
            // Non-JSON text throws JSONException here, and the outer catch sends a Message with
            // arg1 1 and no obj.
            outJsonObject = new JSONObject(recvString);

            LogUtil.d(LogTAG, "返回数据已解析");

            // 判断是否是登录超时
            bSucess = true;
            try {
                JSONObject resultObject = outJsonObject.optJSONObject("result");
                if (resultObject != null) {
                    int iErrno = resultObject.optInt("error");
                    // A result.error of 1 triggers the LOGGEDIN broadcast and skips
                    // ParsReturnData, so the call returns false; a missing result or error key
                    // reads as 0 and counts as success.
                    if (iErrno == 1) {
                        bSucess = false;
                        //超时
                        Tools.SendBroadCast(JngsApplication.getInstance(), "LOGGEDIN");
                    }
                }
            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
                return bSucess;
            }

            if (bSucess) {
                bSucess = ParsReturnData();
            }

            if (dataMessage != null && dataHandler != null) {
                dataHandler.sendMessage(dataMessage);
            }
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
            dataMessage = new Message();
            dataMessage.arg1 = 1;
            if (dataHandler != null) {
                dataHandler.sendMessage(dataMessage);
            }
        }
        return bSucess;
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();


        int flag = 0;
        BiddingscapRenewCertBase mcertdata = new BiddingscapRenewCertBase();
        try {
            JSONObject jsObject = outJsonObject.getJSONObject("data");
            if(jsObject != null) {
                // All five keys are read with getString, so any one missing throws; for example,
                // data without subjectDn reports arg1 1 and returns false even when the other four
                // keys are present.
                mcertdata.code = jsObject.getString("code");
                mcertdata.authCode = jsObject.getString("authCode");
                mcertdata.message = jsObject.getString("message");
                mcertdata.serialNo = jsObject.getString("serialNo");
                mcertdata.subjectDn = jsObject.getString("subjectDn");

                dataMessage.arg1 = 0;
                dataMessage.obj = mcertdata ;
                flag = 1 ;
            }else {
                dataMessage.arg1 = 1;
            }
        } catch (Exception err) {
            PrintUtils.printStackTrace(err);
            dataMessage.arg1 = 1;
        }
        return flag == 1;
    }
}
