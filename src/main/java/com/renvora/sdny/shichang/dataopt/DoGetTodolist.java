/*
 * Fetches the do_get_todolist total. The request carries only what the base class adds, and the
 * reply's result.totals becomes the message payload.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoGetTodolist extends SdnyJsonBase {
    public DoGetTodolist() {
        super("do_get_todolist");
    }

    /**
     * Only a positive total gives arg1 0 with the count as obj. A total of 0 or less gives arg1 1,
     * the same as a parse failure, and only the true or false return tells the two apart.
     */
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            JSONObject subObj = outJsonObject.getJSONObject("result");
            int count = subObj.getInt("totals");
            if (count > 0) {
                dataMessage.arg1 = 0;
                dataMessage.obj = count;
            } else {
                dataMessage.arg1 = 1;
            }
        } catch (JSONException ex) {
            PrintUtils.printStackTrace(ex);
            dataMessage.arg1 = 1;
            return false;
        }

        return true;
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }

}
