/*
 * Builds the "do_set_order_delaytime" request for one order and reads its reply. PacketData adds
 * the order number set by setOrderID to the request body. ParsReturnData turns result.id into the
 * message: id 1 gives arg1 0 and true, and any other id gives arg1 1 and false.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class sap_yanshi extends SdnyJsonBase {
    public sap_yanshi() {
        super("do_set_order_delaytime");
    }

    private String orderID;

    /**
     * 设置订单号
     */
    public void setOrderID(String orderID) {
        // Must be called before PacketData. Otherwise orderID is null, and JSONObject.put with a
        // null value removes the key, so no orderid is sent.
        this.orderID = orderID;
    }
    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("orderid", orderID);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
    @Override
    public boolean ParsReturnData() {
        // A new Message is created for each parse, and its arg1 starts at 0.
        dataMessage = new Message();
        boolean bReturn = false;
        try {
            JSONObject result = outJsonObject.getJSONObject("result");

            if (result.getInt("id") == 1) {
                dataMessage.arg1 = 0;
                bReturn = true;
            } else {
                dataMessage.arg1 = 1;
            }
        } catch (JSONException e1) {
            PrintUtils.printStackTrace(e1);
        }
        return bReturn;
    }

}
