/*
 * Asks the server, via "do_getcitiao_power_uid", which permissions the current user holds for
 * editing entries. No request fields are added beyond those the base class puts in. The powers
 * string from the first element of the result array goes into dataMessage.obj.
 */
package com.renvora.sdny.citiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查userid 才有权限
 */
public class CheckUserUpdateEntryPermission extends SdnyJsonBase {
    public CheckUserUpdateEntryPermission() {
        super("do_getcitiao_power_uid");
    }

    @Override
    public boolean ParsReturnData() {
        // Starts true and is cleared only on a parse failure.
        boolean blnReflg = true;
        dataMessage = new Message();

        try {
            JSONArray jsArr = outJsonObject.getJSONArray("result");
            // Only the first element is read; an empty array makes getJSONObject(0) throw, which
            // lands in the failure branch.
            JSONObject itemData = jsArr.getJSONObject(0);
            String powers = itemData.getString("powers");

            dataMessage.arg1 = 0;
            dataMessage.obj = powers;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            // arg1 = 1 marks failure, so a handler can tell it apart from the 0 set on success.
            dataMessage.arg1 = 1;
            blnReflg = false;
        }

        return blnReflg;
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }
}
