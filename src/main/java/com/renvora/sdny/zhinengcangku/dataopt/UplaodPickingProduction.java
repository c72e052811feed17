/*
 * Saves a raw-material outbound picking record. The caller sets the detail rows as JSON array
 * text, plus a remark, the person and the time. PacketData adds these and uses the logged-in
 * user's id from Const.gz_userinfo as both storekeeper and creator. ParsReturnData maps "result"
 * into a BaseResponse.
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
 * 上传原材料领取出库
 */
public class UplaodPickingProduction extends SdnyJsonBase {
    /**
     * Must be valid JSON array text; it is only parsed when PacketData runs.
     */
    public String array;  //出库明细 (JSON 数组文本)
    public String yclck_bz;   //备注
    public String yclrk_weigher;   //出库人员
    public String yclck_time;    //出库时间

    public UplaodPickingProduction() {
        super("WMS_M_YuanCaiLiaoChuku_Save");
        interfaceUrl = "https://service.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // Const.gz_userinfo must be populated before packing; its id fills both
            // yclck_storekeeper and creation_user.
            optData.put("yclck_storekeeper", Const.gz_userinfo.id);
            optData.put("creation_user", Const.gz_userinfo.id);
            // The yclrk_weigher field is sent under the key yclck_weigher.
            optData.put("yclck_weigher", yclrk_weigher);
            optData.put("yclck_time", yclck_time);
            // Because the text is parsed here, malformed input throws JSONException. yclck_details
            // and yclck_bz are then never added, while the keys put before this line stay in
            // optData.
            optData.put("yclck_details", new JSONArray(array));
            optData.put("yclck_bz", yclck_bz);
        } catch (JSONException e2) {
            PrintUtils.printStackTrace(e2);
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
            // generic payload it carries.
            BaseResponse baseResponse = gson.fromJson(result.toString(), new TypeToken<BaseResponse>() {
            }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = baseResponse;
        } catch (JSONException e1) {
            PrintUtils.printStackTrace(e1);
            pars = false;
        }
        return pars;
    }

}
