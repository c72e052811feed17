/*
 * Passes gxck_getmaterial to the base class and adds the name field to the request data.
 * ParsReturnData turns the result array of the parsed response into a list of MaterialBean, passed
 * on in dataMessage.obj with arg1 0.
 */
package com.renvora.sdny.gongxiangcangku.opt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.gongxiangcangku.bean.MaterialBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**获取物料id
 */
public class GxckGetmaterial extends SdnyJsonBase{
    public GxckGetmaterial() {
        super("gxck_getmaterial");
    }
    public String name ;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // A null name is removed by JSONObject.put, so the request then carries no name key.
            optData.put("name", this.name);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // An empty result array gives an empty list with arg1 0; a missing or non-array result
            // sets arg1 1 and returns false.
            JSONArray arrs = outJsonObject.getJSONArray("result");

            Gson gson = new Gson();
            List<MaterialBean> beans = gson.fromJson(
                    arrs.toString(), new TypeToken<List<MaterialBean>>() {
                    }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = beans;
            return true;
        } catch (JSONException e) {
            dataMessage.arg1 = 1;

            return false;
        }
    }
}
