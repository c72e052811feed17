/*
 * Submits a bid for one spid in a ccid via do_add_jingjia, with the bjje amount, the bjbz note and
 * the device's current time. The reply's numeric id goes into what, while bianhao and msg travel
 * together in a HashMap in obj. arg1 is 0 on success, and 1 when any of the three fields is
 * missing or id is not an integer.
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

public class DoAddJingJia extends SdnyJsonBase {
    public String bjje;
    public String bjbz;
    public String ccid;
    public String spid;

    public DoAddJingJia() {
        super("do_add_jingjia");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // The HH in this pattern makes nowtime a 24-hour clock reading in the device's default
            // time zone.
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
            // Integer.valueOf on a value like "12a" throws NumberFormatException, which the
            // multi-catch below also handles.
            int id    =Integer.valueOf(jsonRet.getString("id"));
            String bianhao=jsonRet.getString("bianhao");
            HashMap<String,String> hashMap = new HashMap<>();
            String msg = jsonRet.getString("msg");;
            hashMap.put("bianhao",bianhao);
            hashMap.put("msg",msg);
            // obj is set only after all three fields were read, so a failure part-way leaves obj
            // null.
            dataMessage.obj = hashMap;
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
