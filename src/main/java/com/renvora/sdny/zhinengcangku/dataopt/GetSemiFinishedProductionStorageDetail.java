/*
 * Loads one semi-finished storage record by its rkid. PacketData adds rkid to the request.
 * ParsReturnData expects "result" to hold a "basic" array, a "detail" array and the strings "id"
 * and "msg". It assembles all four into one SemiFinishedProductsStorageBase and places it in
 * dataMessage.obj.
 */
package com.renvora.sdny.zhinengcangku.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.SemiFinishedProductsDetailBase;
import com.renvora.sdny.zhinengcangku.model.SemiFinishedProductsReviewBase;
import com.renvora.sdny.zhinengcangku.model.SemiFinishedProductsStorageBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取半成品入库下的详情
 */
public class GetSemiFinishedProductionStorageDetail extends SdnyJsonBase {
    public String rkid;

    public GetSemiFinishedProductionStorageDetail() {
        super("get_semi_finished_products_stroge_detail");
        interfaceUrl = "https://service.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // If rkid is still null, org.json's put removes the mapping, so the request carries no
            // rkid key at all.
            optData.put("rkid", rkid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean pars = true;
        try {
            JSONObject result = outJsonObject.getJSONObject("result");
            // Each getJSONArray call throws JSONException when its key is missing or is not an
            // array, and that ends parsing with false.
            JSONArray basicarray = result.getJSONArray("basic");
            JSONArray detailarray = result.getJSONArray("detail");
            // Only the first element of "basic" is used and any further elements are ignored; an
            // empty "basic" array makes getJSONObject(0) throw, so the method returns false.
            Gson gson = new Gson();
            //获取基本信息
            SemiFinishedProductsReviewBase basicBase = gson.fromJson(basicarray.getJSONObject(0).toString(), new TypeToken<SemiFinishedProductsReviewBase>() {
            }.getType());
            //获取详情信息
            ArrayList<SemiFinishedProductsDetailBase> detailBases = gson.fromJson(detailarray.toString(), new TypeToken<ArrayList<SemiFinishedProductsDetailBase>>() {
            }.getType());
            // id and msg are read after both arrays are mapped. The storage object is built only
            // once all four reads succeed, so a missing "id" still yields false with obj left
            // null.
            String id = result.getString("id");
            String msg = result.getString("msg");
            SemiFinishedProductsStorageBase semiFinishedProductsStorageBase = new SemiFinishedProductsStorageBase();
            semiFinishedProductsStorageBase.id = id;
            semiFinishedProductsStorageBase.msg = msg;
            semiFinishedProductsStorageBase.basicBase = basicBase;
            semiFinishedProductsStorageBase.detailList = detailBases;
            dataMessage.arg1 = 0;
            dataMessage.obj = semiFinishedProductsStorageBase;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            // The Message created at the start is kept, with obj null, so callers must check the
            // returned flag.
            pars = false;
        }
        return pars;
    }
}
