/*
 * Sends do_check_renzhengstatus carrying only what the base class packs, since PacketData adds no
 * fields. The reply's result object is turned into a RenZhengStatus through fromJson and placed in
 * obj with arg1 0. An unreadable result gives arg1 1 with obj null.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.RenZhengStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckRenZhengStatus extends SdnyJsonBase {
    public CheckRenZhengStatus() {
        super("do_check_renzhengstatus");
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bContinue = false;
        try {
            JSONObject jo = outJsonObject.getJSONObject("result");
            RenZhengStatus dt = new RenZhengStatus();
            dt.fromJson(jo);
            bContinue = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = dt;
        } catch (JSONException e) {
            dataMessage.arg1 = 1;
            PrintUtils.printStackTrace(e);
        }

        return bContinue;
    }
}
