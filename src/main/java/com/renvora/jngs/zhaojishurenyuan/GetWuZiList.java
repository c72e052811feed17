/*
 * Fetches the material list through "get_all_maktx" and parses the "result" array into WuZiBase
 * rows delivered in dataMessage.obj. arg1 is 0 on success and 1 on a parse error.
 */
package com.renvora.jngs.zhaojishurenyuan;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GetWuZiList extends SdnyJsonBase {

    public String name;

    public GetWuZiList() {
        super("get_all_maktx");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // The server key is "wuziname", not "name" as in the supplier requests.
            optData.put("wuziname", name);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        boolean isSuccess = false;
        List<WuZiBase> datas = new ArrayList<>();
        dataMessage = new Message();
        try {
            JSONArray array = this.outJsonObject.getJSONArray("result");
            for (int i = 0; i < array.length(); i++) {
                WuZiBase base = new WuZiBase();
                base.fromJson(array.getJSONObject(i));
                datas.add(base);
            }
            dataMessage.obj = datas;
            dataMessage.arg1 = 0;
            // An empty array still counts as success with an empty list.
            isSuccess = true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }

        return isSuccess;
    }
}
