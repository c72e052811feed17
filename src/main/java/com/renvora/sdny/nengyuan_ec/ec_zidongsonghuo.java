/*
 * Sends an order id to the "do_set_order_arrival" interface and reports whether the server
 * accepted it. setOrderId must be called before the request is packed, because PacketData copies
 * the field into optData; if it is not, an empty id is sent.
 */
package com.renvora.sdny.nengyuan_ec;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;

public class ec_zidongsonghuo extends SdnyJsonBase {
    //数据接口
    private final static String opt = "do_set_order_arrival";

    public ec_zidongsonghuo() {
        super(opt);
    }

    private String orderId = "";

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    //打包
    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("orderid", orderId);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    //解析返回
    @Override
    public boolean ParsReturnData() {
        boolean isSuccess = false;
        dataMessage = new Message();
        // Defaults to failure (1); only a result id of 1 switches it to 0, so a missing field or
        // any other code leaves it at 1.
        dataMessage.arg1 = 1;
        try {
            int retcode = outJsonObject.getJSONObject("result").getInt("id");

            if (retcode == 1) {
                dataMessage.arg1 = 0;
                isSuccess = true;

            } else {
                dataMessage.obj = "数据出错";
            }
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return isSuccess;
    }


}
