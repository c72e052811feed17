/*
 * Adds semi-finished product material under a production plan. PacketData sends scjhjd under the
 * key scjhid, together with the caller's row array. ParsReturnData maps "result" into a
 * BaseResponse left in dataMessage.obj.
 */
package com.renvora.sdny.zhinengcangku.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加半成品
 */
public class UploadSemiFinishedProducts extends SdnyJsonBase {
    /**
     * Sent under the key scjhid. It defaults to "", so the key is present even when the caller
     * never sets it.
     */
    public String scjhjd = "";
    /**
     * Rows passed through as-is; when null, the "array" key is dropped from the request.
     */
    public JSONArray array;

    public UploadSemiFinishedProducts() {
        super("add_semi_finished_products_material");
        interfaceUrl = "https://service.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("scjhid", scjhjd);
            optData.put("array", array);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean pars = true;
        try {
            JSONObject result = outJsonObject.getJSONObject("result");
            Gson gson = new Gson();
            // BaseResponse is read without a type argument, so no model class is chosen for any
            // payload it holds.
            BaseResponse baseResponse = gson.fromJson(result.toString(), new TypeToken<BaseResponse>() {
            }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = baseResponse;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            // Failure leaves obj null on the fresh Message.
            pars = false;
        }
        return pars;
    }
}
