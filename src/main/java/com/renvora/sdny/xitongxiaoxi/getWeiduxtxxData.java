/*
 * Requests the unread system message count with operation get_notify_notreadcount and adds no
 * request fields. ParsReturnData reads the "result" object into a singleweiduxitongxiaoxidata and
 * puts it in dataMessage with arg1 0. A parse failure sets arg1 1 and carries the raw reply string
 * instead.
 */
package com.renvora.sdny.xitongxiaoxi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import org.json.JSONObject;

public class getWeiduxtxxData extends SdnyJsonBase {
    public static String optString = "get_notify_notreadcount";

    public getWeiduxtxxData() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {

    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bRet = false;
        // With no parsed reply, the fresh Message keeps arg1 0 and a null obj, and false is
        // returned.
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONObject mAttachObject = outJsonObject.getJSONObject("result");
                singleweiduxitongxiaoxidata tmpData = new singleweiduxitongxiaoxidata();
                tmpData.fromJson(mAttachObject);

                bRet = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = tmpData;
                bRet = true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                bRet = false;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return bRet;
    }
}
