/*
 * Passes do_get_tuisonglist to the base class and adds batchcode and tuisong_type to the optData
 * the base PacketData builds. ParsReturnData runs on the parsed outJsonObject and converts its
 * result array into a list of AlIocationStorageBase beans. The list goes out in dataMessage.obj,
 * with arg1 0.
 */
package com.renvora.sdny.gongxiangcangku.opt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.gongxiangcangku.bean.AlIocationStorageBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**获取推送列表
 */
public class GetIncomingMaterials extends SdnyJsonBase {
    public GetIncomingMaterials() {
        super("do_get_tuisonglist");
    }
    public  String batchcode;
    public String tuisong_type;
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // An empty result array yields an empty list and true; a missing or non-array result
            // is logged and returns false.
            JSONArray arrs = outJsonObject.getJSONArray("result");

            Gson gson = new Gson();
            List<AlIocationStorageBase> beans = gson.fromJson(
                    arrs.toString(), new TypeToken<List<AlIocationStorageBase>>() {
                    }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = beans;
            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            return false;
        }
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // JSONObject.put drops a key whose value is null, so either field left unset is simply
            // absent from the request.
            optData.put("batchcode", this.batchcode);
            optData.put("tuisong_type", this.tuisong_type);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
