package com.renvora.sdny.newui;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import org.json.JSONObject;

/**
 * 查询当前用户是否已有仓储角色. On success arg1 is 0 and obj a Boolean (true: the user has a
 * warehouse role and may open the warehouse pages); otherwise arg1 is 1 and obj the raw reply.
 */
public class GetCangkuSelfRole extends SdnyJsonBase {
    public static String optString = "do_get_cangku_selfrole";

    public GetCangkuSelfRole() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
    }

    @Override
    public boolean ParsReturnData() {
        boolean bRet = false;
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                JSONObject result = outJsonObject.getJSONObject("result");
                String roleid = result.optString("cangku_roleid", "");
                dataMessage.arg1 = 0;
                dataMessage.obj = !"".equals(roleid) && !"0".equals(roleid);
                bRet = true;
            } catch (Exception ex) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, ex.getMessage());
            }
        }
        return bRet;
    }
}
