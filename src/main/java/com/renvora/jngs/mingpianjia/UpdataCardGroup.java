/*
 * Moves a business card (mpid) into a group (groupid). PacketData sends the two ids, and
 * ParsReturnData turns the id in the reply into dataMessage.what: 1 for a positive id, 0
 * otherwise.
 */
package com.renvora.jngs.mingpianjia;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改名片组
 */


public class UpdataCardGroup extends SdnyJsonBase {
    public String mpid;// 名片ID
    public String groupid;// 名片所属群组id

    public UpdataCardGroup() {
        super("do_edit_business_group");
    }

    private final String TAG = this.getClass().getSimpleName();


    /**
     * 将POST请求中需要发送的参数加入JsonObject中去
     */
    @Override
    public void PacketData() {
        super.PacketData();
        try {
            this.optData.put("mpid", this.mpid);
            this.optData.put("groupid", this.groupid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * 传给对应的处理事件
     */
    @Override
    public boolean ParsReturnData() {
        JSONObject returnobj = this.outJsonObject.optJSONObject("result");

        Boolean result = false;
        dataMessage = new Message();
        try {
            String id = returnobj.getString("id");
            LogUtil.i(TAG, "ParsReturnData: " + id);

            // Example: an id of "15" gives what=1, while "0" or "-3" gives what=0.
            if (Integer.valueOf(id) > 0) {
                dataMessage.what = 1;
            } else {
                dataMessage.what = 0;
            }
            // true means the id was read and parsed; the outcome of the move is carried only by
            // what.
            result = true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.what = 0;
            return result;
        }
        return result;
    }
}
