/*
 * Builds a "del_zhaobiao_certimage" request carrying uid, certcode and currentpage for the portal
 * JSON interface. ParsReturnData returns the reply's result.id as the Message obj with arg1 = 0,
 * or sets arg1 = 1 and returns false when "result" is absent.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteZhaobiaoImgCert extends SdnyJsonBase {

    public String uid, certcode, currentpage;


    public DeleteZhaobiaoImgCert(){
        super("del_zhaobiao_certimage");
        interfaceUrl = "https://portal.example/Interface/jsoninterface.ashx";
    }

    /**
     * 填充请求数据
     */
    @Override
    public void PacketData() {
        super.PacketData();

        try{
            optData.put("uid",uid);
            optData.put("certcode",certcode);
            optData.put("currentpage",currentpage);


        }catch (JSONException e)
        {
            PrintUtils.printStackTrace(e);
        }

    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        boolean bruning = true;
        try {
            JSONObject objResultInfo = outJsonObject.getJSONObject("result");
            // optInt gives 0 when id is missing or not a number, so a 0 does not by itself mean
            // failure.
            int id=objResultInfo.optInt("id");
            dataMessage.arg1 = 0;
            dataMessage.obj = id;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
            bruning = false;
        }

        return bruning;
    }



}
