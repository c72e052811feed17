/*
 * Searches raw-material inbound history. PacketData sends the search text and isbcp after the base
 * fields. ParsReturnData maps "result" into a BaseResponse over MaterillasBasicBase items and
 * stores it in dataMessage.obj.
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
 * 获取原材料入库历史
 */
public class GetYuanLiaoInLishiList extends SdnyJsonBase {
    /**
     * Search text. When left null, org.json's put drops the key, so no search filter is sent.
     */
    public String search;
    /**
     * Sent unchanged under "isbcp"; it is likewise omitted when null.
     */
    public String isbcp;

    public GetYuanLiaoInLishiList() {
        super("WMS_M_YuanCaiLiaoInfo_Get");
        interfaceUrl = "https://service.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("search", search);
            optData.put("isbcp", isbcp);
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
            Gson gson = new Gson();
            // The TypeToken subclass keeps the list element type, so each entry becomes a
            // MaterillasBasicBase.
            BaseResponse<List<MaterillasBasicBase>> listBaseResponse = gson.fromJson(result.toString(), new TypeToken<BaseResponse<List<MaterillasBasicBase>>>() {
            }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = listBaseResponse;
        } catch (JSONException e1) {
            PrintUtils.printStackTrace(e1);
            // This point is reached only when "result" is missing or is not an object; obj stays
            // null.
            pars = false;
        }
        return pars;
    }
}
