/*
 * Sends a bid through do_add_minus_jingjia. PacketData adds ccid, spid, the bjje amount, the bjbz
 * note and a nowtime stamp, and ParsReturnData reads result. Success stores the integer id in
 * what, a HashMap of bianhao and msg in obj, and 0 in arg1. A missing field or a non-integer id
 * yields arg1 1 and a false return.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.blankj.utilcode.util.TimeUtils;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DoAddMinusJingjia extends SdnyJsonBase {

    public String bjje;
    public String bjbz;
    public String ccid;
    public String spid;
    public DoAddMinusJingjia() {
        super("do_add_minus_jingjia");
    }
    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // A new formatter is built on each call; its HH pattern gives a 24-hour nowtime in the
            // device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            optData.put("ccid",ccid);
            optData.put("spid",spid);
            optData.put("bjje",bjje);
            optData.put("bjbz",bjbz);
            optData.put("nowtime",TimeUtils.getNowString(sdf));
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean isSuccess=true;
        try {
            JSONObject jsonRet =outJsonObject.getJSONObject("result");
            int id    =Integer.valueOf(jsonRet.getString("id"));
            String bianhao=jsonRet.getString("bianhao");
            HashMap<String,String> hashMap = new HashMap<>();
            String msg = jsonRet.getString("msg");;
            hashMap.put("bianhao",bianhao);
            hashMap.put("msg",msg);
            dataMessage.obj = hashMap;
            // The message fields are filled only after every value has been read, so a failure
            // part-way leaves what at 0 and obj null.
            isSuccess=true;

            dataMessage.arg1 = 0;
            dataMessage.what = id;

        } catch (JSONException | NumberFormatException e) {
            dataMessage.arg1= 1;
            PrintUtils.printStackTrace(e);
            isSuccess=false;
        }
        return isSuccess;
    }
}
