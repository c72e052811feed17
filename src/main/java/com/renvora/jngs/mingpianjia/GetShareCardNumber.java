/*
 * Fetches the shared-card count, sending only the base request data, and puts the counts value
 * from the result object into dataMessage.obj as an Integer with what 1.
 */
package com.renvora.jngs.mingpianjia;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONObject;

/**
 * 该类用于获取分享名片的数量
 */
public class GetShareCardNumber extends SdnyJsonBase {

    private final String TAG = getClass().getSimpleName();

    public GetShareCardNumber() {
        super("get_owner_share_count");
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        // Catching Exception also covers a missing result object, whose null makes toString throw,
        // so that case ends as what 0 and false.
        try {
            JSONObject jsonO = outJsonObject.optJSONObject("result");
            LogUtil.i(TAG, "ParsReturnData: " + jsonO.toString());
            int msg = jsonO.getInt("counts");
            LogUtil.i(TAG, "ParsReturnData: " + msg);
            dataMessage.what = 1;
            dataMessage.obj = msg;
            return true;
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
            dataMessage.what = 0;
        }
        return false;
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }
}
