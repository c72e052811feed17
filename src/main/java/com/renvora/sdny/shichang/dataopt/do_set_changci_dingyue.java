/*
 * Sends uid, areas, categoryids and sq_ids, and returns the integer id from the reply's "result"
 * object. On success, dataMessage carries arg1 0 and the id as obj. On a parse error it carries
 * arg1 1.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置场次订阅
 */

public class do_set_changci_dingyue extends SdnyJsonBase {
    public String uid;//用户id
    public String areas;//地市
    public String categoryids;//订阅的品类
    public String sq_ids;//订阅的服务区

    public do_set_changci_dingyue() {
        super("do_set_changci_dingyue");
    }

    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bRet = false;
        int result = 0;
        try {
            JSONObject jsonObject = outJsonObject.getJSONObject("result");
            // getInt throws when id is missing or can't be read as a number, which gives arg1 1
            // and a false return. Otherwise obj holds the id, boxed as an Integer.
            result = jsonObject.getInt("id");
            bRet = true;

            dataMessage.arg1 = 0;
            dataMessage.obj = result;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);

            dataMessage.arg1 = 1;
        }

        return bRet;
    }

    public void PacketData() {
        super.PacketData();

        try {
            // The four values are sent exactly as the caller set them, with no check for empty
            // values.
            optData.put("areas", areas);
            optData.put("uid", uid);
            optData.put("sq_ids", sq_ids);
            optData.put("categoryids", categoryids);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }


    }


}
