/*
 * Fetches the rows of one order under the key "gxck_diaobolog_detail".
 * DistributionHistoryDetailActivity sets zdbdh and dataHandler, calls RunDataAsync, and on arg1 0
 * casts obj to a List of AlIocationStorageBase, which is exactly what ParsReturnData stores here.
 */
package com.renvora.sdny.gongxiangcangku;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GetDistributionHistoryDetail extends SdnyJsonBase {

    /**
     * Set by the activity from its Intent extra just before RunDataAsync. Null leaves the key out
     * of optData.
     */
    public String zdbdh;

    public GetDistributionHistoryDetail() {
        super("gxck_diaobolog_detail");
    }

    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();
        boolean result = false;

        try {

            // An empty array gives an empty list. The activity then shows its empty layout and
            // keeps the header hidden.
            JSONArray array = this.outJsonObject.getJSONArray("result");
            List<AlIocationStorageBase> list = (new Gson()).fromJson(array.toString(),
                    new TypeToken<List<AlIocationStorageBase>>() {
                    }.getType());

            // arg1 0 is the only value the activity's handler treats as data to display.
            dataMessage.arg1 = 0;
            dataMessage.obj = list;
            result = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void PacketData() {
        super.PacketData();

        try {
            optData.put("zdbdh", zdbdh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
