/*
 * Request object for deleting a card by card_id and fxid, used both for collected cards and for
 * cards the user shared; the fields start empty, so an unset one is sent as an empty string.
 * ParsReturnData sets what 1 and returns true only when the result id is exactly "1".
 */
package com.renvora.jngs.mingpianjia;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类用于删除 我的收藏  还有 删除我分享的名片  都会用到
 */
public class DeleteCollectCard extends SdnyJsonBase {
    public String card_id = "", fxid = "";

    public DeleteCollectCard() {
        super("do_del_business");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("card_id", card_id);
            optData.put("fxid", fxid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }


    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            JSONObject jsonO = outJsonObject.optJSONObject("result");
            String code = jsonO.getString("id");
            if (code.equals("1")) {
                dataMessage.what = 1;
                return true;
            } else {
                dataMessage.what = 0;
            }
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            // A malformed result gives what -1, apart from the 0 of a plain refusal.
            dataMessage.what = -1;
        }
        return false;
    }

}
