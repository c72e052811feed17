/*
 * Sends the operation "do_zhengshu_copy_update" keyed by fenpei_id and hands the reply's result.id
 * on in dataMessage. No interfaceUrl is set, so the base class endpoint is used.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoZhengshuCopyUpdate extends SdnyJsonBase {

    public String fenpei_id;

    public DoZhengshuCopyUpdate() {
        super("do_zhengshu_copy_update");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // If fenpei_id is null the key is left out, because put with a null value removes it.
            optData.put("fenpei_id", fenpei_id);
        }catch (JSONException ex){
            PrintUtils.printStackTrace(ex);
        }
    }

    /**
     * Expects a "result" object with an "id". A missing "result" or "id" sets arg1 = 1 and returns
     * false.
     */
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean retStatus = false;

        try {
            JSONObject result = outJsonObject.getJSONObject("result");
            String id = result.getString("id");
            dataMessage.arg1 = 0;
            // An empty id becomes "-1". getString coerces numbers, so {"result":{"id":7}} yields
            // obj "7" with arg1 0.
            dataMessage.obj = TextUtils.isEmpty(id)?"-1":id;
            retStatus = true;
        }catch (JSONException ex){
            PrintUtils.printStackTrace(ex);
            dataMessage.arg1 = 1;
        }

        return retStatus;
    }

}
