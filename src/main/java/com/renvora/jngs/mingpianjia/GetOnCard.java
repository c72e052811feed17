/*
 * Fetches one card's details by mpid and parses the first element of the result array into a
 * CardBase placed in dataMessage.obj with what 1.
 */
package com.renvora.jngs.mingpianjia;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOnCard extends SdnyJsonBase {

    private final String TAG = getClass().getSimpleName();

    /**
     * Id of the card to fetch; set it before the request is packed.
     */
    public String mpid;

    public GetOnCard() {
        super("get_business_detail");
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            JSONArray jsonArray = outJsonObject.getJSONArray("result");
            // Only index 0 is read; an empty array or a non-array result throws, giving what 0 and
            // false.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            CardBase card = new CardBase();
            card.fromJson(jsonObject);
            dataMessage.what = 1;
            dataMessage.obj = card;
            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.what = 0;
        }
        return false;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("mpid", mpid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
