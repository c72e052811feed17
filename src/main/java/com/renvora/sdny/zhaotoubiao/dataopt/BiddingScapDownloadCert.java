/*
 * Sends a certificate download request built from serialNo, subjectDn, authCode and csr, and hands
 * the reply to dataHandler. RunData calls PacketData and posts the JSON. A reply containing
 * "error:" is sent on as arg1 = 1 with the raw reply, and a result.error of 1 broadcasts
 * "LOGGEDIN" without parsing. Otherwise ParsReturnData reads the "data" object into a
 * BiddingSetCardBase, which becomes obj with arg1 = 0.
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

public class BiddingScapDownloadCert extends SdnyJsonBase {

    private final String TAG = getClass().getSimpleName();

    /**
     * PacketData reads these four fields, so they must be set before RunData.
     */
    public String serialNo ;

    public String subjectDn;
    public String authCode;
    public String csr;


    public BiddingScapDownloadCert(){
        super("");
        interfaceUrl = "https://service.example/sdnycfca/cfca/downloadcert";
    }


    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        boolean bruning = true;
        try {
            // getJSONObject throws when "data" is missing or is not an object; that case is
            // reported as arg1 = 1 and the method returns false.
            JSONObject objResultInfo = outJsonObject.getJSONObject("data");
            BiddingSetCardBase setCardBase=new BiddingSetCardBase();
            setCardBase.fromJson(objResultInfo);

            dataMessage.arg1 = 0;
            dataMessage.obj = setCardBase;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
            bruning = false;
        }

        return bruning;
    }

    /**
     * 填充请求数据
     */
    @Override
    public void PacketData() {
        super.PacketData();

        try{
            optData.put("serialNo",serialNo);
            optData.put("subjectDn",subjectDn);
            optData.put("authCode", authCode);
            optData.put("csr", csr);
            // communicationOrgID is always "SDEG" and csrSub is always empty, whatever the caller
            // has set.
            optData.put("communicationOrgID","SDEG");
            optData.put("csrSub", "");
        }catch (JSONException e)
        {
            PrintUtils.printStackTrace(e);
        }
    }
    /**
     * 发包并解析返回包
     */
    @Override
    public boolean RunData(String ticketInfo) {
        boolean bExeced = false;
        try {
            PacketData();
            // The request carries the authorization code, so it is not written to the log
            String szSendContent = optData.toString();

            //SendRequest：调用基类的发包和接收服务器返回数据的函数SendRequest，
            recvString = SendRequest(ticketInfo, szSendContent);
            // For a normal reply only fixed markers are logged; the raw reply is logged only on
            // the "error:" path below.
            LogUtil.d(LogTAG,"返回数据已接收");
            if(recvString.contains("error:"))
            {
                dataMessage = new Message();
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                if (dataMessage != null && dataHandler != null)
                    dataHandler.sendMessage(dataMessage);
                LogUtil.e(LogTAG, recvString);
                return false;
            }

            outJsonObject = new JSONObject(recvString);
            LogUtil.d(LogTAG, "返回数据已解析");
            if (outJsonObject.optJSONObject("result") != null){
                // With result.error 1, bExeced stays false, so ParsReturnData is not run and the
                // method returns false.
                if (outJsonObject.optJSONObject("result").optInt("error") == 1){
                    Tools.SendBroadCast(JngsApplication.getInstance(), "LOGGEDIN");
                }else
                    bExeced = true;
            }else
                bExeced = true;

            if (bExeced)
                bExeced = ParsReturnData();

            // On success this delivers the parsed card; after a parse failure it delivers arg1 =
            // 1.
            if (dataMessage != null && dataHandler != null)
                dataHandler.sendMessage(dataMessage);

        } catch (Exception e) {
            // Exceptions reach the handler as arg1 = 1, and the method then returns false.
            LogUtil.e(LogTAG, e.getMessage());
            dataMessage = new Message();
            dataMessage.arg1 = 1;
            if (dataHandler != null)
                dataHandler.sendMessage(dataMessage);
        }
        return bExeced;
    }
}
