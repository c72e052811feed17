/*
 * Builds a request that shares card card_id with the user to_userid through the
 * "do_business_share" operation. PacketData adds both ids to optData after the base fields.
 * ParsReturnData turns the reply's "result" object into dataMessage: what is 1 when its id is a
 * positive integer, otherwise 0 with the server's msg as obj.
 */
package com.renvora.jngs.mingpianjia;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 名片分享
 */
public class ShareCard extends SdnyJsonBase {
    
    public String to_userid;//  用户id
    public String card_id;//  名片id

    public ShareCard() {
        super("do_business_share");
    }


    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean isOK = false;
        try {
            JSONObject data = outJsonObject.getJSONObject("result");
            String id = data.getString("id");
            // For example, an id of "12" gives what 1. An id of "0" or "" falls to the else
            // branch, which reads msg.
            if (id != null && !id.isEmpty() && Integer.valueOf(id) > 0){
                dataMessage.what = 1;
            }else {
                String msg = data.getString("msg");
                dataMessage.what = 0;
                dataMessage.obj = msg;
            }

            // isOK only means the reply was parsed. A refused share still returns true, with what
            // 0.
            isOK = true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            // A missing result, id or msg field ends up here: what is 0, obj is a parse-error
            // text, and false is returned.
            dataMessage.obj = "数据解析错误";
            dataMessage.what = 0;
        }
        return isOK;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("to_userid", to_userid);
            optData.put("card_id", card_id);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
