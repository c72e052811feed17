/*
 * Sends a certificate request built from the caller-set public fields to the fixed requestcert
 * endpoint and reports the result to dataHandler as an android Message. RunData runs PacketData,
 * then SendRequest, then the checks for an "error:" reply or a result.error of 1. If neither check
 * fails, ParsReturnData maps the data object into a BiddingSetCardBase, carried in obj with arg1
 * 0. Every request value, txType included, comes from the public fields, which the caller sets
 * before RunData; nothing here supplies a default.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.zhaotoubiao.model.BiddingSetCardBase;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBiddingSetCard extends SdnyJsonBase {

    public String application ;
    public String templateId ;
    public String keyLength  ;
    public String identificationType ;
    public String identificationNo ;
    public String subscriberName ;
    public String email ;
    public String isSecurityEmailCert ;
    public String communicationOrgID ;
    public String csr ;
    public String sysIdentification ;
    public String csrSub ;
    public String notAfter ;
    public String organizationId ;
    public String txType ;

    public GetBiddingSetCard() {
        super("");
        interfaceUrl = "https://cert.example/sdnycfca/cfca/requestcert";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // JSONObject.put with a null value removes the key, so any field left null is dropped
            // from the request instead of being sent as JSON null.
            optData.put("txType", txType);
            optData.put("communicationOrgID", communicationOrgID);
            optData.put("subscriberName", subscriberName);
            optData.put("identificationType", identificationType);
            optData.put("identificationNo", identificationNo);
            optData.put("templateId", templateId);
            optData.put("keyLength", keyLength );
            optData.put("application", application);
            optData.put("email", email);
            optData.put("isSecurityEmailCert", isSecurityEmailCert );
            optData.put("sysIdentification", sysIdentification );
            optData.put("organizationId", organizationId );

            optData.put("csr", csr);
            optData.put("csrSub", csrSub);
            optData.put("notAfter", notAfter);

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
            // Only the lengths of the outgoing and incoming text are logged, which keeps the CSR
            // and identity values out of the log; for example, a 1,500-character body logs as
            // 1500.
            LogUtil.d(LogTAG,"待发数据长度：" + sendDataStr.length());
            recvString = SendRequest(apiUrl, sendDataStr);
            LogUtil.d(LogTAG, "返回数据长度：" + (recvString == null ? 0 : recvString.length()));
            // A reply containing "error:" is not JSON; it goes to the handler raw with arg1 1, and
            // the method returns false without parsing.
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
            outJsonObject = new JSONObject(recvString);

            LogUtil.d(LogTAG, "返回数据已解析");

            // 判断是否是登录超时
            bSucess = true;
            try {
                JSONObject resultObject = outJsonObject.optJSONObject("result");
                if (resultObject != null) {
                    int iErrno = resultObject.optInt("error");
                    // An error value of 1 inside result broadcasts LOGGEDIN and skips
                    // ParsReturnData; a missing result or error key reads as 0 and lets parsing go
                    // ahead.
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

            // Sends the Message that ParsReturnData built, with arg1 0 and the card data or with
            // arg1 1 after a parse failure.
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

        BiddingSetCardBase mcertdata = new BiddingSetCardBase();
        try {
            JSONObject jsObject = outJsonObject.getJSONObject("data");
            // Any exception, whether from a missing data key or from fromJson, leaves arg1 at 1
            // with obj unset, and the method returns false.
            mcertdata.fromJson(jsObject);
            dataMessage.arg1 = 0;
            dataMessage.obj = mcertdata ;
            flag = 1 ;
        } catch (Exception err) {
            PrintUtils.printStackTrace(err);
            dataMessage.arg1 = 1;
        }
        return flag == 1;
    }
}
