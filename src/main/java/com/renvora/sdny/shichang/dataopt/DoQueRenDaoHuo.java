/*
 * Sends a transaction id and the arrival flag isdaohuo to do_set_jiaoyi_daohuo and passes back the
 * reply's result object.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 确认到货
 */
public class DoQueRenDaoHuo extends SdnyJsonBase {
    public DoQueRenDaoHuo() {
        super("do_set_jiaoyi_daohuo");
    }

    public String jiaoyiid;
    public String isdaohuo;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("jiaoyiid", jiaoyiid);
            optData.put("isdaohuo", isdaohuo);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    /**
     * On success obj is the full result object and arg1 is 0. On failure nothing is set, so arg1
     * keeps a new Message's default of 0 and only the false return marks the failure.
     */
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            JSONObject subObj = outJsonObject.getJSONObject("result");
            // Fails when the result carries no id
            subObj.getString("id");
            dataMessage.arg1 = 0;
            dataMessage.obj = subObj;
        } catch (JSONException ex) {
            PrintUtils.printStackTrace(ex);
            return false;
        }

        return true;
    }


}
