/*
 * Reports a click on a goods item by sending its ccid to do_set_wuzi_clickcount. Reading the reply
 * is left to SdnyJsonBase.
 */
package com.renvora.sdny.shichang.dataopt;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;

//点击物资
public class DoSuppliesViews extends SdnyJsonBase {
    public DoSuppliesViews() {
        super("do_set_wuzi_clickcount");
    }

    /**
     * Must be set before PacketData, since a null ccid is dropped from the request by org.json's
     * put.
     */
    public String ccid;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("ccid", ccid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    @Override
    public boolean ParsReturnData() {
        return super.ParsReturnData();
    }

}
