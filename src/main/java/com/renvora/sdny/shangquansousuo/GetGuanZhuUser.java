/*
 * Requests the "do_guanzhu_user" operation for the id in gzuserid and parses the reply. Set
 * gzuserid before PacketData packs it into optData. ParsReturnData puts a singlefanhuidata built
 * from the reply's "result" object on dataMessage with arg1 0. When parsing throws, it puts the
 * raw recvString there with arg1 1 instead.
 */
package com.renvora.sdny.shangquansousuo;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

public class GetGuanZhuUser extends SdnyJsonBase {
    public String gzuserid="";
    public static String optString = "do_guanzhu_user";

    public GetGuanZhuUser() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        // If outJsonObject is null, this returns false while the fresh Message keeps arg1 0 and
        // obj null. So only the return value tells success.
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
            optData.put("gzuserid", gzuserid);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
