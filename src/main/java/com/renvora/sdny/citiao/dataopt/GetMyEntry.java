/*
 * Fetches the current user's own entries through "do_get_citiaolist_self", filtered by
 * checkstatus. PacketData sends checkstatus as a string. ParsReturnData converts each result
 * element to an EntryBase via fromJson and posts the list in dataMessage.obj with arg1 = 0.
 */
package com.renvora.sdny.citiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.citiao.model.EntryBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的词条
 *
 */
public class GetMyEntry extends SdnyJsonBase {
    public GetMyEntry() {
        super("do_get_citiaolist_self");
    }

    /**
     * Defaults to 0 and is sent as text, e.g. 2 becomes "2".
     */
    public int checkstatus = 0;

    @Override
    public void PacketData() {
        super.PacketData();

        try {
            optData.put("checkstatus", String.valueOf(checkstatus));
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    @Override
    public boolean ParsReturnData() {
        boolean blnReflg = false;
        dataMessage = new Message();

        List<EntryBase> list = new ArrayList<>();
        try {
            JSONArray jsArr = outJsonObject.getJSONArray("result");
            // A JSON error in any element drops the whole list and returns false; an empty array
            // succeeds with an empty list.
            for (int i = 0; i < jsArr.length(); i++) {
                JSONObject itemData = jsArr.getJSONObject(i);
                EntryBase base = new EntryBase();
                base.fromJson(itemData);
                list.add(base);

            }
            blnReflg = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = list;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

        return blnReflg;
    }
}
