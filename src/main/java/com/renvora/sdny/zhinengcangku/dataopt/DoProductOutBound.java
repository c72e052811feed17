/*
 * Sends a finished-product outbound record with its detail rows and reads the server's reply. The
 * caller fills the storekeeper, weigher, time, sales id and detail array, and PacketData adds the
 * logged-in user's id from Const.gz_userinfo. ParsReturnData then decodes the reply's result
 * object into a BaseResponse and places it in dataMessage.
 */
package com.renvora.sdny.zhinengcangku.dataopt;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成品出库
 */
public class DoProductOutBound extends SdnyJsonBase {

    /**
     * Registers the outbound-save interface name with the base class and sets the shared endpoint.
     */
    public DoProductOutBound() {
        super("WMS_M_ChengPinChuku_Save");
        interfaceUrl = "https://warehouse.example/Interface/jsoninterface.ashx";
    }

    /**
     * 库管员
     */
    public String cpck_storekeeper;
    /**
     * 过磅员
     */
    public String cpck_weigher;
    /**
     * 出库时间
     */
    public String cpck_time;
    /**
     * 销售id
     */
    public String cpck_xs;
    /**
     * 出库明细
     */
    public JSONArray array;

    @Override
    public void PacketData() {
        // Runs the base packing step first; any field left null drops its key from optData.
        super.PacketData();
        try {
            optData.put("cpck_storekeeper", cpck_storekeeper);
            // creation_user comes from the logged-in user and not from a field. Const.gz_userinfo
            // must be set before packing, because a null there throws a NullPointerException,
            // which the JSONException catch does not handle.
            optData.put("creation_user", Const.gz_userinfo.id);
            optData.put("cpck_weigher", cpck_weigher);
            optData.put("cpck_time", cpck_time);
            // cpck_kh carries the same user id as creation_user.
            optData.put("cpck_kh", Const.gz_userinfo.id);
            optData.put("cpck_xs", cpck_xs);
            // The detail rows are nested as a JSON array that the caller builds row by row.
            optData.put("cpck_details", array);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // A missing or non-object result makes this throw, so the method returns false and obj
            // stays null.
            JSONObject object = outJsonObject.getJSONObject("result");
            String json = object.toString();
            Gson gson = new Gson();
            BaseResponse response = gson.fromJson(json, new TypeToken<BaseResponse>() {
            }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = response;
            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return false;
    }
}
