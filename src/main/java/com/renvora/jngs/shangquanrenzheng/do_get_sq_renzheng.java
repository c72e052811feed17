package com.renvora.jngs.shangquanrenzheng;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;

public class do_get_sq_renzheng extends SdnyJsonBase {
    public String sq_id;

    public do_get_sq_renzheng() {
        super("do_get_sq_renzheng");
    }

    @Override
    public boolean ParsReturnData()
    {
        dataMessage = new Message();

        RenZhengBase list=new RenZhengBase();

        try {
            dataMessage.arg1=0;
            // obj holds the raw "result" object and the caller reads the fields.
            dataMessage.obj = outJsonObject.getJSONObject("result");

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            // A missing or non-object "result" is reported as a failure (arg1 1).
            dataMessage.arg1 = 1;
            return false;
        }
        return true;
    }

    @Override
    public void PacketData(){
        super.PacketData();
        try {

            // With org.json a null sq_id drops the key instead of sending it.
            optData.put("sq_id",sq_id);

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
