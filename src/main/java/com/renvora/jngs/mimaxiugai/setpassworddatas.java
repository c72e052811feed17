/*
 * Builds the password-change request for the JSON interface and parses its reply. PacketData puts
 * oldpwd and newpwd into optData, so callers must set both fields before RunDataAsync.
 * ParsReturnData stores result.id in dataMessage, using arg1 0 for a parsed reply and 1 for a
 * parse error.
 */
package com.renvora.jngs.mimaxiugai;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class setpassworddatas extends SdnyJsonBase {

    /**
     * The operation name is passed to the SdnyJsonBase constructor.
     */
    public static String optString = "do_setpubuser_password";
    public String oldpwd = "";
    public String newpwd = "";
    private final String TAG = getClass().getSimpleName();

    public setpassworddatas() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        // A new Message is built on each parse. When outJsonObject is null it keeps arg1 0 and obj
        // null, and false is returned.
        dataMessage = new Message();
        boolean bRet = false;
        if (outJsonObject != null) {
            //处理返回数据
            try {

                // A missing "result" gives null here, so toString throws; a missing "id" makes
                // getString throw. Both cases reach the catch and set arg1 to 1.
                JSONObject result = outJsonObject.optJSONObject("result");
                LogUtil.i(TAG, "ParsReturnData: " + result.toString());
                String userid = result.getString("id");
                dataMessage.arg1 = 0;
                dataMessage.obj = userid;
                bRet = true;
            } catch (Exception ex) {
                LogUtil.e(LogTAG, ex.getMessage());
                dataMessage.arg1 = 1;//用来表示数据返回有错误
            }
        }
        return bRet;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("oldpwd", oldpwd);
            optData.put("newpwd", newpwd);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
