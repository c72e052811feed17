/*
 * Builds the "do_add_sign" request against a fixed JSON endpoint and parses its reply. PacketData
 * puts usr_sqid and a client timestamp into optData, so usr_sqid must be set first. ParsReturnData
 * wraps the reply's "result" object in a singlefanhuidata on dataMessage.
 */
package com.renvora.sdny.shangquanqiandao;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class Getqiandao extends SdnyJsonBase {
    public String usr_sqid="";
    public static String optString = "do_add_sign";

    public Getqiandao() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        // A fresh Message starts with arg1 0 and obj null. So when outJsonObject is null, this
        // returns false with arg1 still 0, and callers must check the return value.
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
    /**
     * These initializers run once, when the object is created. So clientTime is the creation time
     * in 24-hour yyyy-MM-dd HH:mm:ss form, not the send time.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date curDate = new Date(System.currentTimeMillis());
    //获取当前时间
    String clientTime=formatter.format(curDate);
    @Override
    public void PacketData() {
           try {
            optData.put("usr_sqid", usr_sqid);
               optData.put("usr_clienttime", clientTime);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
