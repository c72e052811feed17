/*
 * Saves a finished-product sales record. PacketData writes the logged-in user's id into three
 * keys, then adds the caller's cpxs_bz, time and detail rows. ParsReturnData maps "result" into a
 * BaseResponse placed in dataMessage.obj.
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
 * 上传产品销售
 */
public class UploadProductStorage extends SdnyJsonBase {
    public String scjhid;   //生产计划id
    /**
     * Sent unchanged under the key cpxs_bz.
     */
    public String cpxs_bz;   //生产班组id
    public String cpxs_time;    //入库时间
    /**
     * The detail rows, passed through to cpxs_details unchanged.
     */
    public JSONArray jsonArray;  //明细

    public UploadProductStorage() {
        super("WMS_M_ChengPinXiaoShou_Save");
        interfaceUrl = "https://service.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // Const.gz_userinfo must be set first; its id is used for cpxs_seller, creation_user
            // and cpxs_kh alike.
            optData.put("cpxs_seller", Const.gz_userinfo.id);
            optData.put("creation_user", Const.gz_userinfo.id);
            optData.put("cpxs_kh", Const.gz_userinfo.id);
            optData.put("cpxs_bz", cpxs_bz);
            optData.put("cpxs_time", cpxs_time);
            // A null jsonArray removes the cpxs_details key instead of sending null.
            optData.put("cpxs_details", jsonArray);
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
            // BaseResponse is read without a type argument, so only its non-generic content is
            // meaningful to callers.
            BaseResponse baseResponse = gson.fromJson(result.toString(), new TypeToken<BaseResponse>() {
            }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = baseResponse;
        } catch (JSONException e1) {
            PrintUtils.printStackTrace(e1);
            // The Message from the start is kept with obj null, so callers must check the returned
            // flag.
            pars = false;
        }
        return pars;
    }
}
