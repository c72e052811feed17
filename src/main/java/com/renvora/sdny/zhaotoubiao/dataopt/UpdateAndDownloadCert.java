/*
 * Asks the certificate service to update and download a new CFCA certificate, sending the current
 * serial number, subject DN, auth code, expiry and a CSR. It overrides RunData with its own send
 * path, which runs in this order: PacketData builds optData; the raw reply is checked for an error
 * marker; it is parsed into outJsonObject; it is screened for an expired-login flag; only then
 * does ParsReturnData run, and its dataMessage is posted to dataHandler. The constructor passes an
 * empty operation name and points interfaceUrl at a dedicated certificate endpoint.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.zhaotoubiao.model.BiddingSetCardBase;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAndDownloadCert extends SdnyJsonBase {
    private final String TAG = getClass().getSimpleName();
    public String serialNo;//客户端将手机UA证书内的证书序列号转换为HEX传递给服务器，服务器使用该序列号下载新证书
    public String subjectDn;
    public String authCode;//调用HRS获得回话票据会得到authCode，服务器调用HRS下载新证书时需要对authCode
    public String notAfter;
    public String csr;

    public UpdateAndDownloadCert() {
        super("");
        interfaceUrl = "https://certapp.example/certservice/cfca/updateanddownloadcert";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("serialNo", serialNo);
            optData.put("subjectDn", subjectDn);
            optData.put("authCode", authCode);
            optData.put("notAfter", notAfter);
            optData.put("csr", csr);
            // Two fixed fields go with every request: a constant organization ID and an empty
            // csrSub.
            optData.put("communicationOrgID","YOUR_ORG_ID");
            optData.put("csrSub","");
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bresult = true;
        BiddingSetCardBase ui = new BiddingSetCardBase();
        try {
            // The server code picks the branch. Code 0 parses the data object into a
            // BiddingSetCardBase with arg1 = 0. Code 500 puts the msg text in obj. Any other code
            // puts the data text in obj. In the last two cases arg1 carries the code itself, so
            // code 500 gives arg1 = 500. Every code returns true unless code 0 arrives without a
            // data object.
            if (outJsonObject.optInt("code") == 0) {
                JSONObject ojo = outJsonObject.getJSONObject("data");
                dataMessage.arg1 = 0;
                ui.fromJson(ojo);
                dataMessage.obj = ui;
            } else if (outJsonObject.optInt("code") == 500) {
                dataMessage.arg1 = outJsonObject.optInt("code");
                dataMessage.obj = outJsonObject.optString("msg");
            } else {
                //剩余错误
                dataMessage.arg1 = outJsonObject.optInt("code");
                dataMessage.obj = outJsonObject.optString("data");
            }
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
            bresult = false;
        }
        return bresult;
    }

    @Override
    public boolean RunData(String i_strIP) {
        boolean bresult = false;
        try {
            PacketData();
            String strSend = optData.toString();
            LogUtil.d(LogTAG, "待发数据：" + strSend);
            recvString = SendRequest(i_strIP, strSend);
            LogUtil.d(LogTAG, "返回数据已接收");
            StringUtils.isNotEmpty(recvString);
            // A reply holding an error: string is reported at once with arg1 = 1 and the raw text
            // as obj, and no JSON parse is tried.
            if (recvString.contains("error:")) {
                //定义消息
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
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
            return bresult;
        }
        try {
            JSONObject jsonObject = outJsonObject.optJSONObject("result");
            // When result.error is 1, a LOGGEDIN broadcast goes out and ParsReturnData is skipped,
            // so bresult stays false.
            if (jsonObject != null && jsonObject.optInt("error") == 1) {
                // 登录失效时通知重新登录，不再解析返回数据
                Tools.SendBroadCast(JngsApplication.getInstance(), "LOGGEDIN");
            } else {
                bresult = true;
            }

            if (bresult) {
                bresult = ParsReturnData();
            }
            if (dataMessage != null && dataHandler != null) {
                dataHandler.sendMessage(dataMessage);
            }
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
        return bresult;
    }
}
