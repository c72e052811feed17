/*
 * Posts the entries of arrs to a fixed HTTP endpoint and passes on the data array it returns,
 * overriding RunData so the body comes from arrs rather than optData. RunData sends the body and
 * treats an "error:" reply as failure. It then parses the rest as JSON, checks result.error for a
 * lost login and lets ParsReturnData pick out the data array. The resulting message goes to
 * dataHandler, with arg1 0 on success and 1 on failure.
 */
package com.renvora.sdny.gongxiangcangku.opt;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetInventoryLocationPost extends SdnyJsonBase {
    public JSONArray arrs;
    public GetInventoryLocationPost() {
        super("");
        interfaceUrl="https://api.example/wmsprodapi/prod-api/warehouse/wms/interface/getkuwei";


    }

    @Override
    public boolean RunData(String sFunction) {
        boolean bRet = false;
        try {
            PacketData();
            String kuwei="";

            // With Const.IS_SHOW_KW false an empty body is sent; when it is true, a null arrs
            // throws and the catch reports arg1 1.
            if (Const.IS_SHOW_KW){
                // 去掉数组两端的方括号
                kuwei=arrs.toString();
                // For arrs ["A","B"] the body becomes "A","B", and an empty array gives an empty
                // body.
                kuwei=kuwei.substring(0,kuwei.length()-1).substring(1);
            }

            LogUtil.d(LogTAG, "待发数据：" + kuwei);
            recvString = SendRequest(sFunction, kuwei);
            LogUtil.d(LogTAG, "返回数据：" + recvString);
            if (recvString.contains("error:")) {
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

            bRet = true;
            JSONObject jsonObject1 = outJsonObject.optJSONObject("result");
            if (jsonObject1!= null){
                int error=jsonObject1.optInt("error");
                // An error of 1 broadcasts LOGGEDIN and skips ParsReturnData, so no new message is
                // built on this path.
                if (error==1){
                    bRet=false;
                    Tools.SendBroadCast(JngsApplication.getInstance(), "LOGGEDIN");
                }
            }
            if (bRet)
                bRet = ParsReturnData();

            if (dataMessage != null && dataHandler != null)
                dataHandler.sendMessage(dataMessage);
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
            dataMessage = new Message();
            dataMessage.arg1 = 1;
            if (dataHandler != null)
                dataHandler.sendMessage(dataMessage);
        }
        return bRet;
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            boolean result = true;
            // Only code 200 counts as success; a missing code throws into the catch, and data is
            // null when it is absent or not an array.
            if (outJsonObject.getInt("code") == 200) {
                JSONArray obj = outJsonObject.optJSONArray("data");
                dataMessage.arg1 = 0;
                dataMessage.obj = obj;
            } else {
                result = false;
                dataMessage.arg1 = 1;
            }
            return result;
        } catch (Exception ex) {
            PrintUtils.printStackTrace(ex);
            dataMessage.arg1 = 1;
            return false;

        }

    }
}
