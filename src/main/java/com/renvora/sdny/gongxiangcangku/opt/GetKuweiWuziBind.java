/*
 * Posts arrs as a whole JSON array to a fixed HTTP endpoint and passes on the data array it
 * returns, overriding RunData so optData is not the body. RunData treats an "error:" reply as
 * failure, parses the rest as JSON, checks result.error for a lost login and hands the rest to
 * ParsReturnData. Each path ends with a message to dataHandler, with arg1 0 on success and 1 on
 * failure.
 */
package com.renvora.sdny.gongxiangcangku.opt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetKuweiWuziBind extends SdnyJsonBase {
    public JSONArray arrs;

    public GetKuweiWuziBind() {
        super("");
        interfaceUrl="https://api.example/wmsprodapi/prod-api/warehouse/wms/interface/getwuzikuwei";


    }


    @Override
    public boolean RunData(String sFunction) {
        boolean bRet = false;
        try {
            PacketData();
            String kuwei="";
            // Unlike GetInventoryLocationPost, the brackets are kept, so ["A","B"] is sent as is;
            // a null arrs throws and ends in the catch.
            kuwei=arrs.toString();
            LogUtil.d(LogTAG, "待发数据：" + kuwei);
            recvString = SendRequest(sFunction, kuwei);
            LogUtil.d(LogTAG, "返回数据：" + recvString);
            if (recvString.contains("error:")) {
                dataMessage = new Message();
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;

                if (dataHandler != null)
                    dataHandler.sendMessage(dataMessage);
                LogUtil.e(LogTAG, recvString);
                return false;
            }

            outJsonObject = new JSONObject(recvString);
            LogUtil.d(LogTAG, recvString);

            bRet = true;
            JSONObject jsonObject1 = outJsonObject.optJSONObject("result");
            if (jsonObject1!= null){
                int error=jsonObject1.optInt("error");
                // A result.error of 1 broadcasts LOGGEDIN and skips ParsReturnData.
                if (error==1){
                    Tools.SendBroadCast(JngsApplication.getInstance(), "LOGGEDIN");
                    bRet=false;
                }
            }
            if (bRet)
                bRet = ParsReturnData();

            if (dataMessage != null && dataHandler != null)
                dataHandler.sendMessage(dataMessage);


        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
            // Any exception, including a reply that is not valid JSON, is reported with this fixed
            // text in obj and arg1 1, and RunData returns false.
            String message = "获取数据失败";
            dataMessage = new Message();
            dataMessage.arg1 = 1;
            dataMessage.obj = message;
            if (dataHandler != null)
                dataHandler.sendMessage(dataMessage);

            return false;
        }
        return bRet;
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            boolean result = true;
            if (outJsonObject.getInt("code") == 200) {
                JSONArray obj = outJsonObject.optJSONArray("data");

                dataMessage.arg1 = 0;
                dataMessage.obj = obj;
            } else {
                result = false;
                dataMessage.arg1 = 1;
                // On a non-200 code the server's msg text becomes obj. If msg is absent, getString
                // throws and the catch leaves obj unset with arg1 1.
                dataMessage.obj = outJsonObject.getString("msg");
            }
            return result;
        } catch (Exception ex) {
            PrintUtils.printStackTrace(ex);
            dataMessage.arg1 = 1;
            return false;

        }

    }
}
