/*
 * Fetches the top-level goods categories and maps each element of the result array to a
 * MarketClassilyTypeBase, returned as a list in dataMessage.obj. The request carries only what the
 * base class packs.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.MarketClassilyTypeBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取大分类
 *
 */
public class GetMarketType extends SdnyJsonBase {
    public GetMarketType() {
        super("get_shangpin_leixing");
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        List<MarketClassilyTypeBase> pageData = new ArrayList<>();
        this.dataMessage = new Message();
        boolean rtnValue = false;
        try {
            JSONArray resultArray = this.outJsonObject.getJSONArray("result");
            MarketClassilyTypeBase commonItem;
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject tmp = resultArray.getJSONObject(i);
                commonItem = new MarketClassilyTypeBase();
                commonItem.fromJson(tmp);
                pageData.add(commonItem);
            }
            // An empty result array yields an empty list and true.
            rtnValue = true;
            this.dataMessage.arg1 = 0;
            this.dataMessage.obj = pageData;
        } catch (JSONException e) {
            // A JSONException drops the list built so far: obj stays null, arg1 stays 0, and false
            // is returned.
            PrintUtils.printStackTrace(e);
        }
        return rtnValue;
    }
}
