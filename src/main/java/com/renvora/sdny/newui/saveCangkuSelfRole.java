/*
 * Sends the chosen cangku_roleid as the only request field and turns the reply's result object
 * into a singlefanhuidata.
 */
package com.renvora.sdny.newui;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

/**
 * 保存当前用户选择的仓储角色 (cangku_roleid). arg1 is 0 when the server accepts it (result id not
 * negative), with the singlefanhuidata in obj; otherwise arg1 is 1.
 */
public class saveCangkuSelfRole extends SdnyJsonBase {
    public static String optString = "do_save_cangku_selfrole";

    public String cangku_roleid = "";

    public saveCangkuSelfRole() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        try {
            optData.put("cangku_roleid", cangku_roleid);
        } catch (Exception ex) {
            LogUtil.e(LogTAG, ex.getMessage());
        }
    }

    @Override
    public boolean ParsReturnData() {
        boolean bRet = false;
        dataMessage = new Message();
        // With no parsed reply, false is returned and the Message keeps arg1 0 and a null obj.
        if (outJsonObject != null) {
            try {
                JSONObject result = outJsonObject.getJSONObject("result");
                singlefanhuidata fanhui = new singlefanhuidata();
                fanhui.fromJson(result);
                // Only a negative id counts as a refusal. An id of -1 gives arg1 1, while 0 or 5
                // give 0, and obj is the parsed object either way.
                dataMessage.arg1 = fanhui.id < 0 ? 1 : 0;
                dataMessage.obj = fanhui;
                bRet = true;
            } catch (Exception ex) {
                // A missing result object or a parse failure reports arg1 1 with the raw reply
                // text instead.
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, ex.getMessage());
            }
        }
        return bRet;
    }
}
