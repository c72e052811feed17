/*
 * Requests a generated image from the service using qzname, qzlx and qzsubname, and reports the
 * outcome to dataHandler as a Message. RunData drives the exchange: PacketData fills optData and
 * SendRequest posts it. A reply containing "error:" or a result.error of 1 stops before parsing;
 * otherwise ParsReturnData turns the reply into arg1 = 0 with the data string in obj, or into arg1
 * = 1.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoGenerateImage extends SdnyJsonBase {

    /**
     * Callers set these three fields before RunData, because PacketData reads them.
     */
    public String qzname,qzlx,qzsubname;
    public AutoGenerateImage(){
        super("");
        interfaceUrl = "https://service.example/sdnycfca/cfca/autogenerateimage";
    }


    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        boolean bruning = true;
        try {
            // optInt returns 0 when "code" is absent, so a reply without it still counts as
            // success and then depends on "data" being present; if "data" is missing, getString
            // throws and arg1 becomes 1.
            int errno = outJsonObject.optInt("code");
            if (errno == 0){
                String data = outJsonObject.getString("data");

                dataMessage.arg1 = 0;
                dataMessage.obj = data;

            } else {
                dataMessage.arg1 = 1;
                bruning = false;
            }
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

            optData.put("qzname",qzname);

            // qzsubname is sent only when qzlx is "0" and the value is non-empty; every other case
            // sends an empty string, so qzlx "1" with "ABC" sends "".
            if(StringUtils.isNotEmpty(qzsubname) && "0".equals(qzlx)) {
                optData.put("qzsubname", qzsubname);
            }else {
                optData.put("qzsubname", "");
            }

            optData.put("qzlx",qzlx);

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
            String szSendContent = optData.toString();
            LogUtil.d(LogTAG,"待发数据："+szSendContent);

            //SendRequest：调用基类的发包和接收服务器返回数据的函数SendRequest，
            recvString = SendRequest(ticketInfo, szSendContent);
            LogUtil.d(LogTAG,"返回数据："+recvString);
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
            LogUtil.d(LogTAG, recvString);
            if (outJsonObject.optJSONObject("result") != null){
                // A result.error of 1 broadcasts "LOGGEDIN" and leaves bExeced false, so
                // ParsReturnData is skipped and the method returns false.
                if (outJsonObject.optJSONObject("result").optInt("error") == 1){
                    Tools.SendBroadCast(JngsApplication.getInstance(), "LOGGEDIN");
                }else
                    bExeced = true;
            }else
                bExeced = true;

            if (bExeced)
                bExeced = ParsReturnData();

            if (dataMessage != null && dataHandler != null)
                dataHandler.sendMessage(dataMessage);

        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
            bExeced = false;
            // This failure message carries only arg1 = 1 and no obj.
            dataMessage = new Message();
            dataMessage.arg1 = 1;
            if (dataHandler != null)
                dataHandler.sendMessage(dataMessage);
        }
        return bExeced;
    }
}
