/*
 * Sends relate_ccbt and uid, and returns the reply's "result" object as it is. ParsReturnData puts
 * that JSONObject in dataMessage.obj with arg1 0. When "result" is absent or not an object, it
 * sets arg1 to 1 and returns false.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WuZiBase;

import java.util.ArrayList;

import org.json.JSONException;

public class do_get_relatechangci_total extends SdnyJsonBase {
    public String relate_ccbt;
    public String uid;
    public do_get_relatechangci_total() {
        super("do_get_relatechangci_total");
    }

    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bRet = false;
        ArrayList<WuZiBase> result = new ArrayList<WuZiBase>();
        try {

            dataMessage.arg1 = 0;
            // The object is handed over without conversion, so callers read its fields themselves.
            dataMessage.obj = outJsonObject.getJSONObject("result");
            bRet = true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);

            dataMessage.arg1 = 1;
        }

        return bRet;
    }

    public void PacketData() {
        super.PacketData();

        try {
            optData.put("relate_ccbt", relate_ccbt);
            optData.put("uid", uid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }


    }


}
