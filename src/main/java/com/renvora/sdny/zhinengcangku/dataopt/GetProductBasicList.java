/*
 * Searches finished-product basic records for a given purpose and decodes the matches. PacketData
 * sends search under the key query_name and cp_type under its own name. ParsReturnData turns the
 * reply's result object into a BaseResponse holding a list of MaterillasBasicBase, the same model
 * the raw-material basic list uses, and places it in dataMessage.obj.
 */
package com.renvora.sdny.zhinengcangku.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.MaterillasBasicBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取成品基础信息
 */
public class GetProductBasicList extends SdnyJsonBase {

    /**
     * Registers the product-info interface name with the base class and sets the shared endpoint.
     */
    public GetProductBasicList() {
        super("WMS_M_ChengPinInfo_Get");
        interfaceUrl = "https://warehouse.example/Interface/jsoninterface.ashx";
    }

    /**
     * 查询条件
     */
    public String search;
    /**
     * 1:成品入库审核查询
     * 2:销售出库查询
     */
    public String cp_type;

    @Override
    public void PacketData() {
        // Runs the base packing step first; null fields drop their keys.
        super.PacketData();
        try {
            // The search field is sent as query_name, so the key name differs from the field name.
            optData.put("query_name", search);
            // cp_type picks the query purpose: 1 for the inbound-review lookup and 2 for the
            // sales-outbound lookup, as its field comment lists.
            optData.put("cp_type", cp_type);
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
            // The rows decode into MaterillasBasicBase, so product and material records share one
            // model.
            BaseResponse<List<MaterillasBasicBase>> response = gson.fromJson(json, new TypeToken<BaseResponse<List<MaterillasBasicBase>>>() {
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
