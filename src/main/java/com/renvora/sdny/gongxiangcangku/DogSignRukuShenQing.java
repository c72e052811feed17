/*
 * Builds the request under the key "gxck_sign_RukuShenqing" with zdbdh and zdbhxmh. It packs and
 * parses exactly like DoAbolishAutoRuKu: the "result" object is mapped to a BaseResponse with
 * Gson, placed in dataMessage.obj, and arg1 is set to 0.
 */
package com.renvora.sdny.gongxiangcangku;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签收入库申请
 */

public class DogSignRukuShenQing extends SdnyJsonBase {


    /**
     * 订单号
     */
    public String zdbdh;


    /**
     * 行项目号
     */
    public String zdbhxmh;


    public DogSignRukuShenQing() {
        // The key string is passed to SdnyJsonBase exactly as written, including its mixed case.
        super("gxck_sign_RukuShenqing");
    }


    @Override
    public void PacketData() {
        super.PacketData();

        try {
            optData.put("zdbdh", zdbdh);
            optData.put("zdbhxmh", zdbhxmh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();
        boolean result = false;
        try {
            // If the reply has no "result" object, a JSONException is thrown and the method
            // returns false without storing anything in obj.
            JSONObject obj = this.outJsonObject.getJSONObject("result");
            BaseResponse data = (new Gson()).fromJson(obj.toString(),
                    new TypeToken<BaseResponse>() {
                    }.getType());

            // arg1 0 together with a BaseResponse in obj is the success shape. The BaseResponse,
            // not arg1, holds the server's answer.
            dataMessage.arg1 = 0;
            dataMessage.obj = data;
            result = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


}
