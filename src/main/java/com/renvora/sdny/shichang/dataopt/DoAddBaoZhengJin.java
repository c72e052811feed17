/*
 * Sends the do_add_baozhengjin request with one ccid and turns the reply's result object into a
 * Message. On success arg1 is 0, arg2 holds the numeric id and obj holds the whole result object;
 * on a JSON failure arg1 is 1 and false is returned.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.workflow.uitl.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DoAddBaoZhengJin extends SdnyJsonBase {

    public String ccid;

    public DoAddBaoZhengJin() {
        super("do_add_baozhengjin");
    }
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean isSuccess=true;
        try {
            JSONObject jsonRet =outJsonObject.getJSONObject("result");
            String id = jsonRet.getString("id");
            dataMessage.arg1 = 0;
            // An empty id becomes -1 in arg2, and a reply id such as "37" becomes 37.
            dataMessage.arg2= TextUtil.isEmpty(id)?-1:Integer.parseInt(id);
            dataMessage.obj = jsonRet;

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1= 1;
            isSuccess=false;
        }
        return isSuccess;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // If ccid is null, org.json's put removes the key instead of sending a null value, so
            // set ccid before packing.
            optData.put("ccid",ccid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
