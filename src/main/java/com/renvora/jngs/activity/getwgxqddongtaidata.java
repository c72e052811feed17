/*
 * Fetches feed items filtered by the three strings wzfl, grfl and xxfl. Each element of the
 * reply's "result" array is parsed into a singledongtaidata. Its msg_ct is reformatted through
 * CalendarTest.formatDateTime, and the item is appended to dongtaidatas. dataMessage then carries
 * arg1 0 with that list, or arg1 1 after any parse error.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.CalendarTest;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shangquandongtai.singledongtaidata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getwgxqddongtaidata extends SdnyJsonBase {

    public static String optString = "get_self_interest";

    public getwgxqddongtaidata() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    /**
     * Never cleared, so a reused instance collects items from every reply it parses, and callers
     * receive the list itself.
     */
    public ArrayList<singledongtaidata> dongtaidatas = new ArrayList<singledongtaidata>();

    /**
     * Starting the filters at "" keeps each key present in optData, because putting null into a
     * JSONObject removes the key instead of sending it.
     */
    public String wzfl = "", grfl = "", xxfl = "";

    @Override
    public void PacketData() {
        try {
            optData.put("wzfl", wzfl);
            optData.put("grfl", grfl);
            optData.put("xxfl", xxfl);

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject == null)
            return false;
        try {
            JSONArray jbase = outJsonObject.getJSONArray("result");

            if (jbase.length() > 0) {

                for (int i = 0; i < jbase.length(); i++) {
                    JSONObject jtemp = jbase.getJSONObject(i);
                    singledongtaidata gd = new singledongtaidata();
                    gd.fromJson(jtemp);
                    // msg_ct is replaced in place after fromJson. An exception thrown here aborts
                    // the whole loop with arg1 1, and the items already added remain in the list.
                    gd.msg_ct= CalendarTest.formatDateTime(gd.msg_ct);
                    dongtaidatas.add(gd);
                }
            }

            dataMessage.arg1 = 0;
            dataMessage.obj = dongtaidatas;
            return true;
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
            dataMessage.arg1 = 1;
        }
        return false;
    }
}
