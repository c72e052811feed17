/*
 * Builds the request that adds one basic material record and reads the server's reply. The caller
 * sets the public fields and then PacketData copies each one into optData under a key of the same
 * name. After the exchange, ParsReturnData turns the reply's result object into a BaseResponse and
 * stores it in dataMessage.
 */
package com.renvora.sdny.zhinengcangku.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增原材料信息
 */
public class AddMaterillasBasic extends SdnyJsonBase {

    /**
     * Passes this request's interface name to the base class and points it at the same JSON
     * endpoint the other request classes here use.
     */
    public AddMaterillasBasic() {
        super("add_materials_basic");
        interfaceUrl = "https://warehouse.example/Interface/jsoninterface.ashx";
    }

    /**
     * 长
     */
    public String chang;
    /**
     * 宽
     */
    public String kuan;
    /**
     * 高
     */
    public String gao;
    /**
     * 重量
     */
    public String zl;
    public String mc;
    /**
     * 二级分类ID
     */
    public String ejflid;
    /**
     * 1：原材料 2：成品
     */
    public String isbcp;

    @Override
    public void PacketData() {
        // Runs the base packing step before adding this request's keys. A field left null is not
        // sent, because JSONObject.put with a null value removes the key.
        super.PacketData();
        try {
            optData.put("chang", chang);
            optData.put("kuan", kuan);
            optData.put("gao", gao);
            optData.put("zl", zl);
            optData.put("mc", mc);
            optData.put("ejflid", ejflid);
            optData.put("isbcp", isbcp);
        } catch (JSONException e) {
            // The error is only logged, so the method returns normally with whatever keys were
            // added before the failure.
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // getJSONObject throws when result is missing or is not an object, which leads to the
            // false return with dataMessage.obj left null.
            JSONObject object = outJsonObject.getJSONObject("result");
            String json = object.toString();
            Gson gson = new Gson();
            // BaseResponse is given here without a type argument, so Gson gets no element type for
            // any generic content.
            BaseResponse response = gson.fromJson(json, new TypeToken<BaseResponse>() {
            }.getType());
            // A true return with obj set is the success signal; on the false path obj stays null.
            dataMessage.arg1 = 0;
            dataMessage.obj = response;
            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return false;
    }
}
