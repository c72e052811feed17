/*
 * Asks do_check_baozhengjin about one ccid and returns the raw result object in obj with arg1 0,
 * leaving its reading to the receiver. A missing result gives arg1 1 and a false return.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoCheckBaoZhengJin extends SdnyJsonBase {

    public String ccid;
    /**
     * Holds the runtime class's simple name, so a subclass instance would report its own name.
     */
    private final String TAG = this.getClass().getSimpleName();

    public DoCheckBaoZhengJin() {
        super("do_check_baozhengjin");
    }
    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // If ccid is null, org.json's put removes the key instead of sending a null value.
            optData.put("ccid",ccid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean isSuccess=true;
        try {
            JSONObject jsonRet =outJsonObject.getJSONObject("result");
            dataMessage.obj = jsonRet;
            dataMessage.arg1 = 0;
        } catch (JSONException e) {
            dataMessage.arg1= 1;
            PrintUtils.printStackTrace(e);
            isSuccess=false;
        }
        return isSuccess;
    }
}
