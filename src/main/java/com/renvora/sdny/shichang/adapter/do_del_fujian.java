/*
 * Request for the "do_del_fujian" operation of WorkFlowJsonBase, sent to a fixed JSON interface
 * under the current user's id. Callers set parentid and url before the request is packed;
 * PacketData puts uid, parentid and url into optData, and ParsReturnData reads result.id from the
 * reply into dataMessage.obj.
 */
package com.renvora.sdny.shichang.adapter;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import org.json.JSONException;
import org.json.JSONObject;

public class do_del_fujian extends WorkFlowJsonBase {
    public static String optString = "do_del_fujian";
    public String parentid;
    public String url;

    public do_del_fujian() {
        super(optString);
        strUserId = Const.gz_userinfo.id;
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }


    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        boolean loadFlag = false;
        try {
            // Returns true only when result.id can be read; a missing key is logged and leaves
            // loadFlag false with arg1 and obj unset.
            JSONObject res = this.outJsonObject.getJSONObject("result");
            String str = res.getString("id");
            this.dataMessage.arg1 = 0;
            this.dataMessage.obj = str;
            loadFlag = true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return loadFlag;
    }

    @Override
    public void PacketData() {
        try {
            // Any error here is only logged, so the request carries whichever fields were put
            // before it.
            this.optData.put("uid", Const.gz_userinfo.id);
            this.optData.put("parentid", parentid);
            this.optData.put("url", url);
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
    }


}
