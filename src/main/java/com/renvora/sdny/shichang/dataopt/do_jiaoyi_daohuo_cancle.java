/*
 * Sends ccid and relate_ccbt and returns the id string from the reply. ParsReturnData requires
 * result.id to be present and puts it in dataMessage.obj, replacing an empty id with "-1".
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class do_jiaoyi_daohuo_cancle extends SdnyJsonBase {
    public String ccid;
    public String relate_ccbt;
    public do_jiaoyi_daohuo_cancle() {
        super("do_jiaoyi_daohuo_cancle");
    }

    public void PacketData() {
        super.PacketData();

        try {
            optData.put("ccid", ccid);
            optData.put("relate_ccbt", relate_ccbt);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }


    }
    public boolean ParsReturnData() {
        dataMessage = new Message();

        boolean bRet = false;

        try {
            JSONObject result = outJsonObject.getJSONObject("result");

            String strId = result.getString("id");

            bRet = true;
            dataMessage.arg1 = 0;
            // For example, an id of "" becomes "-1", and an id of "25" stays "25".
            dataMessage.obj = (TextUtils.isEmpty(strId))?"-1":strId;
        } catch (JSONException e) {
            // On failure, arg1 and obj keep the new Message's defaults of 0 and null, so only the
            // false return marks the error.
            PrintUtils.printStackTrace(e);
        }

        return bRet;
    }

}
