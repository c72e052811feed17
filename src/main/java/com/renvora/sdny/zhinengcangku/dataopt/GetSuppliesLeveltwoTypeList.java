/*
 * Fetches second-level supply types. It adds nothing to the request beyond what the base class
 * packs. It maps "result" into a BaseResponse over SuppliesTwoLevelTypeBase items, stored in
 * dataMessage.obj.
 */
package com.renvora.sdny.zhinengcangku.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.SuppliesTwoLevelTypeBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取物资二级类型
 */
public class GetSuppliesLeveltwoTypeList extends SdnyJsonBase {
    public GetSuppliesLeveltwoTypeList() {
        super("get_supplies_leveltwo_type_list");
        interfaceUrl = "https://service.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        // The override only delegates, so the request carries just the base class's fields.
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean pars = true;
        try {
            // getJSONObject throws JSONException when "result" is absent or is not an object; that
            // path returns false and leaves obj null.
            JSONObject result = outJsonObject.getJSONObject("result");
            Gson gson = new Gson();
            // Only org.json failures are caught below. An unchecked Gson exception from a
            // malformed payload goes straight to the caller.
            BaseResponse<List<SuppliesTwoLevelTypeBase>> listBaseResponse = gson.fromJson(result.toString(), new TypeToken<BaseResponse<List<SuppliesTwoLevelTypeBase>>>() {
            }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = listBaseResponse;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            pars = false;
        }
        return pars;
    }
}
