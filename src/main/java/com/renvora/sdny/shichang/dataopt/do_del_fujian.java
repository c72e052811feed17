/*
 * Builds and parses a request that removes an attachment. The caller sets parentid and url, and
 * PacketData copies them into optData together with the current user's id. ParsReturnData then
 * reads the id from the reply's result object. Unlike the other operations here, it extends
 * WorkFlowJsonBase and sets its own user id and endpoint in the constructor.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import org.json.JSONException;
import org.json.JSONObject;

public class do_del_fujian extends WorkFlowJsonBase {

    public String parentid;
    public String url;
    public static String optString = "do_del_fujian";

    public do_del_fujian() {
        super(optString);
        // Const.gz_userinfo must already hold the logged-in user when this object is constructed,
        // or this dereference fails.
        strUserId = Const.gz_userinfo.id;
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        boolean ret = false;
        dataMessage = new Message();
        try {
            JSONObject result = outJsonObject.getJSONObject("result");
            String  id = result.getString("id");
            dataMessage.arg1 = 0;
            // The id is passed on as a String. If result or id is missing, ret stays false and obj
            // stays null.
            dataMessage.obj = id;
            ret = true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return ret;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("uid", Const.gz_userinfo.id);
            optData.put("parentid", parentid);
            optData.put("url", url);
        } catch (Exception e) {
            // Failures while packing are only logged under LogTAG, so a request can go out with
            // fields missing.
            LogUtil.e(LogTAG, e.getMessage());
        }
    }


}
