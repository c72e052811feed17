/*
 * Sends a ccid and converts the result object into a SessionInformationBase with Gson, returned in
 * dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.SessionInformationBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取场次说明
 */
public class GetSessionInformation extends SdnyJsonBase {
    public String ccid;

    public GetSessionInformation() {
        super("do_get_jingjia_shuoming");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("ccid", ccid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        Gson gson  =new Gson();
        boolean rtnValue = false;
        try {
            JSONObject resultObj = this.outJsonObject.getJSONObject("result");
            // Gson maps the result's keys onto SessionInformationBase fields by name, so server
            // keys and field names must match; keys with no matching field are ignored.
            SessionInformationBase sessionInformationBase = gson.fromJson(resultObj.toString(),new TypeToken<SessionInformationBase>(){}.getType());
            this.dataMessage.arg1 = 0;
            this.dataMessage.obj = sessionInformationBase;
            rtnValue = true;
        } catch (JSONException e) {
            // A missing or non-object result leaves obj null and arg1 0, with false as the only
            // failure signal.
            PrintUtils.printStackTrace(e);
        }
        return rtnValue;
    }
}
