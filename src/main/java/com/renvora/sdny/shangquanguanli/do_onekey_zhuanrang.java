/*
 * Request object for the "do_onekey_zhuanrang" operation. PacketData sends phone_number as
 * "useraccount", so phone_number must be set before the request runs. ParsReturnData turns the
 * reply's "result" object into a singlefanhuidata stored in dataMessage.obj.
 */
package com.renvora.sdny.shangquanguanli;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONException;

/**
 * 描述：一键转让
 *
 * 类名： do_onekey_zhuanrang
 *
 */
public class do_onekey_zhuanrang extends SdnyJsonBase {
    /**
     * 类型名称
     */
    public static String optString = "do_onekey_zhuanrang";

    //参数
    /**
     * 用户账号（手机号）
     */
    public String phone_number = "";

    public do_onekey_zhuanrang(){
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    /**
     * A null reply returns false with arg1 left at the new Message default of 0 and obj unset. A
     * parse exception sets arg1 to 1, logs the error and returns false.
     */
    @Override
    public boolean ParsReturnData() {
        //处理数据
        boolean ret = true;
        dataMessage = new Message();
        if(outJsonObject == null)
            return false;
        else
        {
            try {
                singlefanhuidata singleData = new singlefanhuidata();
                singleData.fromJson(outJsonObject.optJSONObject("result"));
                dataMessage.arg1 = 0;
                dataMessage.obj = singleData;
            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
                dataMessage.arg1 = 1;
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public void PacketData() {
        try {
            // JSONObject.put reports failures through JSONException, which is printed here rather
            // than passed on.
            optData.put("useraccount", this.phone_number);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }


}
