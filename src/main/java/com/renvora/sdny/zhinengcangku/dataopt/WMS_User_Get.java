/*
 * Builds the WMS_User_Get request and parses its reply. The constructor sets the operation name
 * and endpoint, and PacketData adds usertags after the base packing. ParsReturnData turns the
 * reply's result object into a BaseResponse list of StorageLocationBase and hands it on in
 * dataMessage.
 */
package com.renvora.sdny.zhinengcangku.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.StorageLocationBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WMS_User_Get extends SdnyJsonBase {
    public String usertags;

    public WMS_User_Get() {
        super("WMS_User_Get");
        this.interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.putOpt("usertags", usertags);
        } catch (JSONException e1) {

        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean res = false;
        try {
            // If the reply has no result object, a JSONException is thrown here, so the method
            // returns false and dataMessage.obj stays null.
            JSONObject dataJsonRoot = outJsonObject.getJSONObject("result");
            Gson gson = new Gson();
            // The TypeToken keeps the generic type, so Gson builds StorageLocationBase elements
            // rather than maps; only JSONException is caught, so a Gson parse error propagates.
            BaseResponse response = gson.fromJson(dataJsonRoot.toString(),
                    new TypeToken<BaseResponse<List<StorageLocationBase>>>() {
                    }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = response;
            res = true;

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return res;
    }
}
