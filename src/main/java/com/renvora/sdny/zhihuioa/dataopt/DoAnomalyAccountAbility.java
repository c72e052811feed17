/*
 * Sends an accountability record linking exception vcID, the signed-in user as sender and toUid as
 * recipient; the id in the reply comes back in dataMessage.obj.
 */
package com.renvora.sdny.zhihuioa.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常问责: passes the exception on to a subordinate, who must answer it.
 */
public class DoAnomalyAccountAbility extends SdnyJsonBase {

    /**
     * 异常id (yc_id).
     */
    public String vcID;
    /**
     * The user being questioned.
     */
    public String toUid;

    public DoAnomalyAccountAbility() {
        super("add_yichang_zhuize");
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // vcID and toUid must be set before the request is packed; left null, put drops those
            // keys.
            optData.put("yc_id", vcID);
            optData.put("postuser", Const.gz_userinfo.id);
            optData.put("touser", toUid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * obj becomes result.id, "-1" when empty.
     */
    @Override
    public boolean ParsReturnData() {
        // arg1 is 0 once result.id is read and 1 when result or id is missing; obj is only set on
        // success, so callers should check the return value or arg1 before reading it.
        dataMessage = new Message();
        boolean IsSuccess = false;
        try {
            JSONObject result = outJsonObject.getJSONObject("result");
            String id = result.getString("id");
            IsSuccess = true;
            dataMessage.arg1 = 0;
            if (TextUtils.isEmpty(id)) {
                id = "-1";
            }
            dataMessage.obj = id;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }
        return IsSuccess;
    }
}
