/*
 * Marks an anomaly as finished through the edit_yichang operation. setYc_id stores the record id
 * and also assigns interfaceUrl. PacketData sends yc_id, and ParsReturnData puts the returned id
 * into dataMessage.
 */
package com.renvora.sdny.zhihuioa.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改异常状态为完成
 */
public class SetAnomalyFinish extends SdnyJsonBase {

    private String yc_id;

    /**
     * The constructor does not set interfaceUrl, so this call is what points the request at the
     * endpoint; call it before sending.
     */
    public void setYc_id(String yc_id) {
        this.yc_id = yc_id;
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";

    }

    public SetAnomalyFinish() {
        super("edit_yichang");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("yc_id", yc_id);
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
            // An empty id becomes "-1" while IsSuccess stays true.
            if (TextUtils.isEmpty(id)){
                id = "-1";
            }
            dataMessage.obj = id;
        } catch (JSONException e) {
            PrintUtils.printStackTrace( e);
        }
        return IsSuccess;
    }
}
