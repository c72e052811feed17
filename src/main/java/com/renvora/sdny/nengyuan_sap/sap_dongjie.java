/*
 * Builds and parses the request that freezes an order. The action name goes to the base class, and
 * PacketData adds the order id, a status of "1" and the remark. ParsReturnData reads the server's
 * result. Callers set the order id and remark through the setters before the request is packed.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class sap_dongjie extends SdnyJsonBase {
    private String orderID;

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setDongjie_remark(String dongjie_remark) {
        this.dongjie_remark = dongjie_remark;
    }

    private String dongjie_remark;//冻结备注
    public sap_dongjie() {
        super("do_set_order_dongjie");
    }

    @Override
    public void PacketData() {
        // Base fields are packed first, and the freeze fields are added to the same optData
        // object.
        super.PacketData();
        try {
            optData.put("orderid",orderID);
            optData.put("dongjie_status","1");//1为冻结
            optData.put("dongjie_remark", dongjie_remark);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        // A new Message is created on each parse; arg1 is set to 0 and true is returned only when
        // result.id is 1, and any other id sets arg1 to 1.
        dataMessage = new Message();
        boolean back = false;
        try {
            JSONObject resultJson = outJsonObject.getJSONObject("result");
            if (resultJson.getInt("id") == 1) {
                back = true;
                dataMessage.arg1 = 0;

            } else {
                //返回错误
                dataMessage.arg1 = 1;
            }

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return back;
    }
}
