/*
 * Asks for the current user's counts with an empty request and turns the reply into a
 * singletongjidata for the handler.
 */
package com.renvora.sdny.newui;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import org.json.JSONArray;

/**
 * 获取当前用户的统计数 (人脉, 问题, 粉丝, 发帖). On success arg1 is 0 and obj a singletongjidata;
 * otherwise arg1 is 1 and obj the raw reply.
 */
public class GettongjiData extends SdnyJsonBase {
    public static String optString = "do_get_user_tongji";

    public GettongjiData() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
    }

    @Override
    public boolean ParsReturnData() {
        boolean bRet = false;
        dataMessage = new Message();
        // With no parsed reply, false is returned and the fresh Message keeps arg1 0 and a null
        // obj.
        if (outJsonObject != null) {
            try {
                singletongjidata tongji = new singletongjidata();
                // A missing result array throws and takes the arg1 1 path.
                JSONArray result = outJsonObject.getJSONArray("result");
                // Only the first element is read. An empty result array still succeeds, with every
                // count left at "0".
                if (result.length() > 0) {
                    tongji.fromJson(result.getJSONObject(0));
                }
                dataMessage.arg1 = 0;
                dataMessage.obj = tongji;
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
