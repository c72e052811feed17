/*
 * Deletes an attachment of an entry through the "do_del_fujian" action, identified by its parent
 * id and url. PacketData adds both to optData after the base fields. ParsReturnData returns true
 * once result.id is read and passes that id, or "-1" when it is empty, in dataMessage.obj.
 */
package com.renvora.sdny.citiao.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除相册
 *
 */
public class DelEntryPhoto extends SdnyJsonBase {
    public DelEntryPhoto() {
        super("do_del_fujian");
    }

    /**
     * Both values are sent as given; on Android, JSONObject.put with a null value removes the key
     * instead of storing it.
     */
    public String parentid;
    public String url;

    @Override
    public void PacketData() {
        super.PacketData();

        try {
            optData.put("parentid", parentid);
            optData.put("url", url);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        boolean blnReflg = false;
        dataMessage = new Message();
        try {
            JSONObject result = outJsonObject.getJSONObject("result");
            String idString = result.getString("id");

            blnReflg = true;

            dataMessage.arg1 = 0;
            dataMessage.obj = TextUtils.isEmpty(idString) ? "-1" : idString;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

        return blnReflg;
    }
}
