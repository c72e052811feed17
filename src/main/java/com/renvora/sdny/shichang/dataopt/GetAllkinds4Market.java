/*
 * Fetches the category data for the market and passes the response's result object through
 * unchanged as dataMessage.obj, with no conversion into model classes.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAllkinds4Market extends SdnyJsonBase {
    public GetAllkinds4Market() {
        super("do_get_allkinds4_wuzi");
    }

    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        boolean rtnValue = false;
        JSONObject obj;
        try {
            obj = this.outJsonObject.getJSONObject("result");
            this.dataMessage.arg1 = 0;
            this.dataMessage.obj = obj;
            rtnValue = true;
        } catch (JSONException e) {
            // On a JSONException, arg1 keeps the default 0 of a new Message and obj stays null, so
            // only the false return value marks the failure.
            PrintUtils.printStackTrace(e);
        }
        return rtnValue;
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }
}
