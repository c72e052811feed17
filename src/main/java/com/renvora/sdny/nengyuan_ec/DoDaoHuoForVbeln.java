/*
 * Sends the "do_set_vbeln_arrival" request to mark an order as arrived, posting orderid and
 * lgortid. It turns the reply into dataMessage for the caller's handler: arg1 0 when the result's
 * id is 1, otherwise 1.
 */
package com.renvora.sdny.nengyuan_ec;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoDaoHuoForVbeln extends SdnyJsonBase {
    public String orderID;
    /**
     * Defaults to empty, and DaoHuoDanDetailActivity never sets it, so that screen always sends an
     * empty lgortid.
     */
    public String lgortid = "";

    public DoDaoHuoForVbeln(){
        super("do_set_vbeln_arrival");
    }

    /**
     * Success requires result.id == 1. For example, 0 or 2 gives arg1 1 and false. A missing
     * "result" object or "id" field lands in the catch with the same outcome.
     */
    @Override
    public boolean ParsReturnData(){
        dataMessage = new Message();
        boolean rtValue = false;

        try {
            JSONObject jsonTmp;
            jsonTmp = outJsonObject.getJSONObject("result");
            int tmp = jsonTmp.getInt("id");
            if (tmp == 1){
                dataMessage.arg1 = 0;
                rtValue = true;
            } else {
                dataMessage.arg1 = 1;
            }
        }catch (JSONException e){
            rtValue = false;
            dataMessage.arg1  = 1;
            PrintUtils.printStackTrace(e);
        }

        return rtValue;
    }

    @Override
    public void PacketData() {
        // The parent's PacketData runs first, and then the two order fields are added to optData.
        super.PacketData();

        try {
            optData.put("orderid", orderID);
            optData.put("lgortid", lgortid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
