/*
 * Builds the request under the key "gxck_sign_autoruku" with zdbdh, zdbhxmh and the user field
 * ernam, and converts the reply. It differs from DoAbolishAutoRuKu only in its key and the extra
 * ernam field. ParsReturnData turns the "result" object into a BaseResponse with Gson and returns
 * true once it is stored in dataMessage.obj.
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
 * 签收自动入库
 */

public class DoSignAutoRuKu extends SdnyJsonBase {


    /**
     * 订单号
     */
    public String zdbdh;


    /**
     * 行项目号
     */
    public String zdbhxmh;

    /**
     * 用户编号
     */
    public String ernam;

    public DoSignAutoRuKu() {
        super("gxck_sign_autoruku");
    }


    @Override
    public void PacketData() {
        super.PacketData();

        try {
            optData.put("zdbdh", zdbdh);
            optData.put("zdbhxmh", zdbhxmh);
            // ernam is added last. Key order does not matter to JSONObject, so this placement has
            // no effect on the request.
            optData.put("ernam", ernam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();
        boolean result = false;
        try {
            // A missing or non-object result makes the method return false. In that case
            // dataMessage is a fresh Message with arg1 0 and a null obj.
            JSONObject obj = this.outJsonObject.getJSONObject("result");
            BaseResponse data = (new Gson()).fromJson(obj.toString(),
                    new TypeToken<BaseResponse>() {
                    }.getType());

            // Success is reported with arg1 0, the same value the list queries use, so a single
            // handler check covers both kinds of request.
            dataMessage.arg1 = 0;
            dataMessage.obj = data;
            result = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


}
