/*
 * Queries inventory by material type and a search text and decodes the rows into a typed list.
 * PacketData sends ycl_type as is and yclck_info under the key query_name. ParsReturnData turns
 * the reply's result object into a BaseResponse holding a list of MaterialsInventoryBase and
 * places it in dataMessage.obj.
 */
package com.renvora.sdny.zhinengcangku.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.MaterialsInventoryBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reuses the interface name of the basic materials list but sends different keys and decodes a
 * different model.
 */
public class GetMatrerilasInventoryList extends SdnyJsonBase {

    /**
     * Passes the raw-material-info interface name to the base class and sets the shared endpoint.
     */
    public GetMatrerilasInventoryList() {
        super("WMS_M_YuanCaiLiaoInfo_Get");
        interfaceUrl = "https://warehouse.example/Interface/jsoninterface.ashx";
    }

    /**
     * 1：原材料 2：成品
     */
    public String ycl_type;
    /**
     * 查询字段
     */
    public String yclck_info;

    @Override
    public void PacketData() {
        // Runs the base packing step before adding the filters; null fields drop their keys.
        super.PacketData();
        try {
            optData.put("ycl_type", ycl_type);
            // The search text goes out under query_name, not under the field's own name.
            optData.put("query_name", yclck_info);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // A missing result throws, giving a false return with obj left null.
            JSONObject object = outJsonObject.getJSONObject("result");
            String json = object.toString();
            Gson gson = new Gson();
            // The TypeToken keeps the generic type, so each element becomes a
            // MaterialsInventoryBase.
            BaseResponse<List<MaterialsInventoryBase>> response = gson.fromJson(json, new TypeToken<BaseResponse<List<MaterialsInventoryBase>>>() {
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
