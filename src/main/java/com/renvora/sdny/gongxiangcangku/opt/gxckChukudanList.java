/*
 * Passes gxck_chukudanlist to the base class and adds four fields to the request data: zdbdh,
 * fahuo_didian, factoryid and ischuku. ParsReturnData reads the parsed outJsonObject and turns its
 * result array into a list of ChukudanBean. The list goes out in dataMessage.obj with arg1 0.
 */
package com.renvora.sdny.gongxiangcangku.opt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.gongxiangcangku.bean.ChukudanBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**出库管理列表
 */
public class gxckChukudanList extends SdnyJsonBase {
    public gxckChukudanList(){
        super("gxck_chukudanlist");
    }
    public String zdbdh ;
    public String fahuo_didian;
    public String factoryid;
    public String ischuku;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // Each field left null is dropped by JSONObject.put, so only the values that are set
            // reach the request.
            optData.put("zdbdh", this.zdbdh);
            optData.put("fahuo_didian", this.fahuo_didian);
            optData.put("factoryid", this.factoryid);
            optData.put("ischuku", this.ischuku);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // If result is missing or not an array, the JSONException is logged and false is
            // returned. dataMessage then remains a new Message whose arg1 is 0.
            JSONArray arrs = outJsonObject.getJSONArray("result");

            Gson gson = new Gson();
            List<ChukudanBean> beans = gson.fromJson(
                    arrs.toString(), new TypeToken<List<ChukudanBean>>() {
                    }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = beans;
            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            return false;
        }
    }
}
