/*
 * Saves a raw-material inbound record. The caller sets the person, time, remark, batch, supplier,
 * cpid and the detail rows. PacketData adds them after the base fields and uses the logged-in
 * user's id as storekeeper and creator. ParsReturnData maps "result" into a BaseResponse left in
 * dataMessage.obj.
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
 * 上传原材料入库
 */
public class UploadMaterialsStorage extends SdnyJsonBase {
    public String yclrk_weigher;   //入库人员
    public String yclrk_time;    //入库时间
    public String yclrk_remark;     //入库备注
    public String yclrk_batch;    //批次
    public String yclrk_gys;   //供应商
    /**
     * Sent to the server under the key yclrk_plate.
     */
    public String cpid;     //作为 yclrk_plate 上传
    /**
     * Put into the request as-is without copying or validation; if it is null, the yclrk_details
     * key is dropped.
     */
    public JSONArray jsonArray;   //原材料入库明细

    public UploadMaterialsStorage() {
        super("WMS_M_YuanCaiLiaoRuku_Save");
        interfaceUrl = "https://service.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // Const.gz_userinfo must already hold the logged-in user; the same id fills
            // yclrk_storekeeper and creation_user.
            optData.put("yclrk_storekeeper", Const.gz_userinfo.id);
            optData.put("creation_user", Const.gz_userinfo.id);
            // Any of these string fields left null is removed rather than sent, because org.json's
            // put drops null values.
            optData.put("yclrk_weigher", yclrk_weigher);
            optData.put("yclrk_time", yclrk_time);
            optData.put("yclrk_remark", yclrk_remark);
            optData.put("yclrk_batch", yclrk_batch);
            optData.put("yclrk_gys", yclrk_gys);
            optData.put("yclrk_plate", cpid);
            optData.put("yclrk_details", jsonArray);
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
            // BaseResponse has no type argument here, so Gson chooses no model class for any
            // generic payload.
            BaseResponse baseResponse = gson.fromJson(result.toString(), new TypeToken<BaseResponse>() {
            }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = baseResponse;
        } catch (JSONException e1) {
            PrintUtils.printStackTrace(e1);
            // Reached when "result" is absent or is not an object; dataMessage.obj remains null.
            pars = false;
        }
        return pars;
    }
}
