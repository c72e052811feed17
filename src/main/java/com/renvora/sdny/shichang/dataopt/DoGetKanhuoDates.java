/*
 * Asks do_get_kanhuo_dates for the dates tied to one ccid and returns them as a list of strings in
 * dataMessage.obj. Here arg1 is 1 when dates arrive and -1 otherwise.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoGetKanhuoDates extends SdnyJsonBase {
    public String ccid;

    public DoGetKanhuoDates() {
        super("do_get_kanhuo_dates");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("ccid", ccid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * An empty result array returns true but sets arg1 to -1 with no obj, so the caller must check
     * arg1 and not only the return value. Every element needs a dates string, and one bad element
     * fails the whole parse.
     */
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            JSONArray array = outJsonObject.getJSONArray("result");
            if (array.length() > 0) {
                ArrayList<String> dates = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    dates.add(obj.getString("dates"));
                }
                dataMessage.arg1 = 1;
                dataMessage.obj = dates;
            } else {
                dataMessage.arg1 = -1;
            }
        } catch (JSONException e) {
            dataMessage.arg1 = -1;
            return false;
        }
        return true;
    }

}
