/*
 * Sets an anomaly's read state through the yidu_yichang operation. setData stores the record id
 * and the reader id, and PacketData adds them to optData after the base fields. ParsReturnData
 * returns the server's id through dataMessage.
 */
package com.renvora.sdny.zhihuioa.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常设置已读和未读
 */
public class SetAnomalyUnRead extends SdnyJsonBase
{
    private String yc_id;
    private String yc_reader_id;

    public SetAnomalyUnRead(){
        super("yidu_yichang");
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    /**
     * The first argument becomes yc_id and the second yc_reader_id. Both must be set before
     * PacketData, since a null value is dropped from optData.
     */
    public void setData(String id,String yd){
        yc_id = id;
        yc_reader_id = yd;
    }

    @Override
    public void PacketData() {
        super.PacketData();

        try{
            optData.put("yc_id",yc_id);
            optData.put("yc_reader_id",yc_reader_id);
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
            // A reply without result or id throws here, leaving obj null and the method returning
            // false.
            JSONObject result = outJsonObject.getJSONObject("result");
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
