/*
 * Sends a transaction id and the payment flag isdaozhang to do_set_jiaoyi_daozhang and returns the
 * reply's id in dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 确认到款
 */
public class DoQueRenDaoKuan extends SdnyJsonBase {
    public DoQueRenDaoKuan() {
        super("do_set_jiaoyi_daozhang");
    }

    public String jiaoyiid;
    public String isdaozhang;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("jiaoyiid", jiaoyiid);
            optData.put("isdaozhang", isdaozhang);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    /**
     * Success needs a result object holding an id. When either is missing, the method returns
     * false without setting arg1 or obj.
     */
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            JSONObject subObj = outJsonObject.getJSONObject("result");
            String result = subObj.getString("id");
            dataMessage.arg1 = 0;
            // obj holds the id as a String, not an int, and an empty id is replaced by "-1"; for
            // example, id "7" gives obj "7".
            dataMessage.obj = TextUtils.isEmpty(result) ? "-1" : result;
        } catch (JSONException ex) {
            PrintUtils.printStackTrace(ex);
            return false;
        }

        return true;
    }


}
