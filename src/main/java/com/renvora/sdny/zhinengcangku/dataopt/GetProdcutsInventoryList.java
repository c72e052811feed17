/*
 * Fetches the finished-product inventory filtered by a search text and decodes it into a typed
 * list. PacketData sends mc under the same key. ParsReturnData turns the reply's result object
 * into a BaseResponse holding a list of ProductInventoryBase and stores it in dataMessage.obj.
 */
package com.renvora.sdny.zhinengcangku.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.ProductInventoryBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取成品库存列表
 */
public class GetProdcutsInventoryList extends SdnyJsonBase {

    /**
     * Registers the product-inventory interface name with the base class and sets the shared
     * endpoint.
     */
    public GetProdcutsInventoryList() {
        super("get_product_inventory_list");
        interfaceUrl = "https://warehouse.example/Interface/jsoninterface.ashx";
    }

    /**
     * 搜索字段
     */
    public String mc;

    @Override
    public void PacketData() {
        // Runs the base packing step before adding the search field.
        super.PacketData();
        try {
            // A null mc removes the key, so the request then carries no search text.
            optData.put("mc", mc);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // Throws when result is missing or is not an object, so the method returns false and
            // obj stays null.
            JSONObject object = outJsonObject.getJSONObject("result");
            String json = object.toString();
            Gson gson = new Gson();
            // The TypeToken keeps the generic type, so each element becomes a
            // ProductInventoryBase.
            BaseResponse<List<ProductInventoryBase>> response = gson.fromJson(json, new TypeToken<BaseResponse<List<ProductInventoryBase>>>() {
            }.getType());
            // A true return with obj set marks success.
            dataMessage.arg1 = 0;
            dataMessage.obj = response;
            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return false;
    }
}
