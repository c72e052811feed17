/*
 * Posts a reply to a complaint through the ts_huifu operation. The caller fills the four public
 * fields, and PacketData copies them into optData after the base fields. ParsReturnData returns
 * the new id through dataMessage and uses "-1" when the server sends an empty id.
 */
package com.renvora.sdny.zhihuioa.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送投诉回复
 */
public class SendReportReport extends SdnyJsonBase
{
    public String ts_id;
    public String huifuren_id;
    public String hf_content;
    public String hf_type;

    public SendReportReport(){
        super("ts_huifu");
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();

        try{
            // Fields left null are dropped from optData by put, so the request simply lacks those
            // keys.
            optData.put("ts_id",ts_id);
            optData.put("huifuren_id",huifuren_id);
            optData.put("hf_content",hf_content);
            optData.put("hf_type",hf_type);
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
            String id = result.getString("id");
            // Success is decided once result.id is read; the empty-id case below does not change
            // it.
            IsSuccess = true;
            dataMessage.arg1 = 0;
            if (TextUtils.isEmpty(id))
                id = "-1";
            dataMessage.obj = id;
        }catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return IsSuccess;
    }
}
