/*
 * Sends a reply explanation for an anomaly record through the hf_shuoming operation. Callers set
 * jlid and the text with setData. PacketData then adds them, with the current user's nickname, to
 * optData after the base fields. ParsReturnData reads the returned id into dataMessage.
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
 * 回复异常
 */
public class ReplyAnomaly extends SdnyJsonBase {

    private String jlid;
    private String yc_hufu_shuoming;

    public void setData(String jlid, String yc_hufu_shuoming) {
        this.jlid = jlid;
        this.yc_hufu_shuoming = yc_hufu_shuoming;
    }

    public ReplyAnomaly() {
        super("hf_shuoming");
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();

        try {
            // Reads the shared Const.gz_userinfo at packing time, so it must already be populated,
            // or this line throws outside the catch.
            optData.put("uname", Const.gz_userinfo.usr_nicheng);
            optData.put("jlid", jlid);
            optData.put("yc_hufu_shuoming", yc_hufu_shuoming);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean IsSuccess = false;
        try {
            JSONObject result = outJsonObject.getJSONObject("result");
            String id = result.getString("id");
            IsSuccess = true;
            dataMessage.arg1 = 0;
            // An empty id still counts as success and is reported as "-1"; a missing result or id
            // leaves obj null and returns false.
            if (TextUtils.isEmpty(id)){
                id = "-1";
            }
            dataMessage.obj = id;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return IsSuccess;
    }
}
