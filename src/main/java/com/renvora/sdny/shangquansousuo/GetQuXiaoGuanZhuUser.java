/*
 * Requests the "do_remove_userguanzhu" operation for the id in gzuserid and parses the reply.
 * PacketData copies gzuserid into optData, so set it beforehand. ParsReturnData gives dataMessage
 * a singlefanhuidata from the reply's "result" object with arg1 0, or recvString with arg1 1 when
 * parsing fails.
 */
package com.renvora.sdny.shangquansousuo;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

public class GetQuXiaoGuanZhuUser extends SdnyJsonBase {
    public String gzuserid="";
    public static String optString = "do_remove_userguanzhu";

    public GetQuXiaoGuanZhuUser() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean isparsesuc = false;
        if (outJsonObject != null) {
            try {
                JSONObject jsonObject = outJsonObject.getJSONObject("result");
                singlefanhuidata wuzidata = new singlefanhuidata();
                wuzidata.fromJson(jsonObject);
                //成功

                dataMessage.arg1 = 0;
                dataMessage.obj = wuzidata;
                isparsesuc = true;
            } catch (Exception e) {
                //失败
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }

        }
        return isparsesuc;
    }

    @Override
    public void PacketData() {
           try {
            // A failure here is only printed, so the caller is never told that gzuserid is missing
            // from optData.
            optData.put("gzuserid", gzuserid);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
