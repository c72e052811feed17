/*
 * Uploads crash text under the "save_error_log" operation to a fixed JSON interface, attaching the
 * stored user id when one is set; PacketData sends crashInfo plus a fixed "mavesion" value.
 */
package com.renvora.jngs.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.data.Const;
import com.renvora.plat.dataopt.CustomJsonBase;
import com.renvora.plat.util.LogUtil;

import org.json.JSONObject;

public class save_error_log extends CustomJsonBase {
    public static String optString = "save_error_log";
    public String crashInfo;

    public save_error_log() {
        super(optString);
        interfaceUrl = "https://data-service.example" + "/Interface/jsoninterface.ashx";
        // TextUtils.isEmpty covers both null and "", so strUserId keeps its inherited value unless
        // an id is present.
        if (!TextUtils.isEmpty(Const.gz_userinfo.id)) {
            strUserId = Const.gz_userinfo.id;
        }
    }

    @Override
    public boolean ParsReturnData() {
        boolean isRetOK = false;
        dataMessage = new Message();
        if (outJsonObject == null)
            return isRetOK;
        try {
            // Any non-null reply counts as success; its content is not inspected and obj stays
            // unset.
            dataMessage.arg1 = 0;
            isRetOK = true;
        } catch (Exception err) {
            LogUtil.e(LogTAG, err.getMessage());
        }
        return isRetOK;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("crashInfo", crashInfo);
            optData.put("mavesion","13.1");

        } catch (Exception err) {

        }

    }
}
