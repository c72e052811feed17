/*
 * Sends do_dingxiang_sign for one ccid and reads the reply's id. A positive id lands in arg2,
 * while an empty or non-positive id sets arg2 to -1 and puts msg in obj. arg1 is 1 only when
 * result itself is missing.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoDingxiangSign extends SdnyJsonBase {

    public String ccid;

    public DoDingxiangSign() {
        super("do_dingxiang_sign");
    }
    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // ccid is the only field added after the base packing.
            optData.put("ccid",ccid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean isSuccess;
        try {
            JSONObject jsonRet =outJsonObject.getJSONObject("result");
            String id = jsonRet.optString("id");
            dataMessage.arg1 = 0;
            if(!TextUtils.isEmpty(id)&&Integer.parseInt(id)>0){
                dataMessage.arg2=Integer.parseInt(id);
            }else{
                dataMessage.arg2=-1;
                // optString gives an empty string when msg is absent, so obj is never null on this
                // branch.
                dataMessage.obj = jsonRet.optString("msg");
            }
            isSuccess=true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            isSuccess=false;
            dataMessage.arg1= 1;
            dataMessage.obj = "获取数据失败";
        }
        return isSuccess;
    }

}
