/*
 * Marks a complaint solved through the ts_wx_jcr operation, sending the id from setId as ts_id and
 * reading back the server's id. ParsReturnData maps an empty id to "-1" and returns false on a
 * parse error.
 */
package com.renvora.sdny.zhihuioa.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解决当前投诉
 */
public class SetReportSolve extends SdnyJsonBase
{
    private String id;

    public SetReportSolve(){
        super("ts_wx_jcr");
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try{
            // The private id field is sent under the ts_id key.
            optData.put("ts_id",id);
        }catch (JSONException e){
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData()
    {
        dataMessage = new Message();
        boolean IsSuccess = false;
        try{
            JSONObject result = outJsonObject.getJSONObject("result");
            // This local id shadows the field, so the stored request id is left unchanged.
            String id = result.getString("id");
            IsSuccess = true;
            dataMessage.arg1 = 0;
            if (TextUtils.isEmpty(id)){
                id = "-1";
            }
            dataMessage.obj = id;
        }catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return IsSuccess;
    }
}
