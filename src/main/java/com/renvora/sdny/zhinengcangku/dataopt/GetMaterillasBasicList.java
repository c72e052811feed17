/*
 * Searches basic records for either raw materials or finished goods and decodes the matches. The
 * caller sets search and isbcp, and PacketData sends them under the same keys. ParsReturnData
 * turns the reply's result object into a BaseResponse holding a list of MaterillasBasicBase and
 * places it in dataMessage.obj.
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
 * 获取基础信息
 */
public class GetMaterillasBasicList extends SdnyJsonBase {

    /**
     * Registers the raw-material-info interface name with the base class and sets the shared
     * endpoint.
     */
    public GetMaterillasBasicList() {
        super("WMS_M_YuanCaiLiaoInfo_Get");
        interfaceUrl = "https://warehouse.example/Interface/jsoninterface.ashx";
    }

    /**
     * 可查询出商品名称和分类
     */
    public String search;
    /**
     * 1：原材料 2：成品
     */
    public String isbcp;

    @Override
    public void PacketData() {
        // Runs the base packing step first. A null search or isbcp removes that key from the
        // request.
        super.PacketData();
        try {
            // The search text is matched against product name and category, as its field comment
            // states.
            optData.put("search", search);
            optData.put("isbcp", isbcp);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // Throws when result is missing, so the method returns false and obj stays null.
            JSONObject object = outJsonObject.getJSONObject("result");
            String json = object.toString();
            Gson gson = new Gson();
            // The TypeToken keeps the generic type, so each element becomes a MaterillasBasicBase.
            BaseResponse<List<MaterillasBasicBase>> response = gson.fromJson(json, new TypeToken<BaseResponse<List<MaterillasBasicBase>>>() {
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
