/*
 * Sends a request under the key "gxck_abolish_autoruku" with zdbdh and zdbhxmh, and wraps the
 * reply. PacketData puts the two fields after the base class packs its own data. ParsReturnData
 * maps the "result" object onto a BaseResponse with Gson and stores it in dataMessage.obj.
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
 * 取消自动入库
 */

public class DoAbolishAutoRuKu extends SdnyJsonBase {


    /**
     * 订单号
     */
    public String zdbdh;


    /**
     * 行项目号
     */
    public String zdbhxmh;


    public DoAbolishAutoRuKu() {
        super("gxck_abolish_autoruku");
    }


    @Override
    public void PacketData() {
        super.PacketData();

        try {
            optData.put("zdbdh", zdbdh);
            // Unset fields are null, and Android's JSONObject.put leaves a null-valued key out of
            // optData.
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
            // When result is absent or not an object, a JSONException is thrown. The method then
            // returns false with an empty Message.
            JSONObject obj = this.outJsonObject.getJSONObject("result");
            BaseResponse data = (new Gson()).fromJson(obj.toString(),
                    new TypeToken<BaseResponse>() {
                    }.getType());

            // arg1 0 only records that the reply was read. Whether the server accepted the request
            // is carried in the BaseResponse fields.
            dataMessage.arg1 = 0;
            dataMessage.obj = data;
            result = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


}
