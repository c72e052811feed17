/*
 * Fetches the module entries for a given type and parses each element of the reply's "result"
 * array into a singleshouyegongnengdata. Callers set type, and PacketData writes it to optData.
 * ParsReturnData appends the parsed items to dongtaidatas and passes that same list out through
 * dataMessage.obj with arg1 0, or sets arg1 1 when parsing throws.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getshouyegongnengdata extends SdnyJsonBase
{
    public static String optString = "get_ext_module";

    public getshouyegongnengdata() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    /**
     * The list is created once per instance and is never cleared. Parsing two replies with the
     * same object therefore appends the second after the first, and callers receive this list
     * itself, not a copy.
     */
    public ArrayList<singleshouyegongnengdata> dongtaidatas = new ArrayList<singleshouyegongnengdata>();
    public String type;
    /**
     * Used only for the info line logged when parsing starts; errors are logged under the
     * inherited LogTAG.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void PacketData() {
        try {

            optData.put("type", type);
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
            LogUtil.i(TAG, "ParsReturnData: ");

            // An empty "result" array skips the loop and still reports success with an empty list.
            if (jbase.length() > 0) {

                for (int i = 0; i < jbase.length(); i++) {
                    JSONObject jtemp = jbase.getJSONObject(i);
                    singleshouyegongnengdata gd = new singleshouyegongnengdata();
                    gd.fromJson(jtemp);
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
