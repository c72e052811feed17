/*
 * Files a public complaint: the caller sets the reason, name and phone, PacketData adds them with
 * the signed-in user's id to optData, and ParsReturnData turns the reply into a Message whose arg1
 * is 0 on success and 1 on a parse failure.
 */
package com.renvora.sdny.zhihuioa.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公众投诉(举报)提交
 */
public class AddPublicReport extends SdnyJsonBase {

    private String reason;
    private String userName;
    private String userPhone;

    public AddPublicReport() {
        super("add_gongzhong_tousu");
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        // Keys go in after super.PacketData(); a setter that was never called leaves its field
        // null, and put with a null value leaves that key out of the request.
        try {
            // Keys as in ReportBase, which the complaint lists read back.
            optData.put("tousuren_id", Const.gz_userinfo.id);
            optData.put("tousuren_name", userName);
            optData.put("tousuren_phone", userPhone);
            optData.put("ts_content", reason);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * obj becomes result.id, "-1" when empty.
     */
    @Override
    public boolean ParsReturnData() {
        // Example: {"result":{"id":""}} gives obj "-1" and returns true; {"result":{}} throws, so
        // arg1 is 1, obj stays null and false is returned.
        dataMessage = new Message();
        boolean IsSuccess = false;
        try {
            JSONObject result = outJsonObject.getJSONObject("result");
            String id = result.getString("id");
            IsSuccess = true;
            dataMessage.arg1 = 0;
            if (TextUtils.isEmpty(id)) {
                id = "-1";
            }
            dataMessage.obj = id;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }
        return IsSuccess;
    }
}
