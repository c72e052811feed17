/*
 * Requests storage-location entries, always sending kuwei_type as "1". It maps "result" through
 * Gson into a BaseResponse over a list of StorageLocationBase and stores that in dataMessage.obj.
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

/**
 * 获取库位
 */
public class GetStorageLocationList extends SdnyJsonBase {
    public GetStorageLocationList() {
        super("WMS_M_KuWei_Get");
        interfaceUrl = "https://service.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        try {
            // Unlike most request classes here, this key is put before super.PacketData() rather
            // than after it. Any exception from putOpt is swallowed silently.
            optData.putOpt("kuwei_type", "1");
        } catch (Exception e) {
        }
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean pars = true;
        try {
            JSONObject result = outJsonObject.getJSONObject("result");
            Gson gson = new Gson();
            // The TypeToken keeps the List<StorageLocationBase> element type for Gson.
            BaseResponse<List<StorageLocationBase>> listBaseResponse = gson.fromJson(result.toString(), new TypeToken<BaseResponse<List<StorageLocationBase>>>() {
            }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = listBaseResponse;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            // This path is reached when "result" is absent or is not a JSON object;
            // dataMessage.obj then stays null.
            pars = false;
        }
        return pars;
    }
}
