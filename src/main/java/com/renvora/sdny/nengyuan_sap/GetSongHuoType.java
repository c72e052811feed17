/*
 * Asks the server for the delivery type and reads two values from the reply's "result" object: the
 * type string and the integer is_ernam flag. Both go into dataMessage for the handler.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSongHuoType extends SdnyJsonBase {
    private String TAG = this.getClass().getSimpleName();

    public GetSongHuoType() {
        super("get_daohuotype");
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean res = false;
        JSONObject jObj;
        try {
            jObj = outJsonObject.getJSONObject("result");
            String daohuoType = jObj.getString("daohuo_type");
            int is_ernam = jObj.getInt("is_ernam");
            res = true;
            dataMessage.arg1 = 0;
            // An empty type string is replaced by "-1 ", with a trailing space, so the receiver
            // never gets "". arg2 carries is_ernam.
            dataMessage.obj = daohuoType.isEmpty() ? "-1 " : daohuoType;
            dataMessage.arg2 = is_ernam;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        // This runs after the try block, so the raw reply is logged both on success and after a
        // JSON error.
        LogUtil.i(TAG, "ParsReturnData: " + outJsonObject.toString());
        return res;
    }
}
