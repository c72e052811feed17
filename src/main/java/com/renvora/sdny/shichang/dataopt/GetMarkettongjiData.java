/*
 * Fetches statistics from a fixed endpoint, set in the constructor, and maps the first result
 * element to a MarketTongJiBase. PacketData adds nothing to optData.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.shichang.model.MarketTongJiBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMarkettongjiData extends SdnyJsonBase {
    /**
     * Each constructor reads this once, so assigning a new value changes the request only for
     * instances created afterwards.
     */
    public static String optString =  "do_get_usr_total";

    public GetMarkettongjiData() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        boolean isSucess = false;
        // With no response object, the method returns false and leaves the fresh Message at arg1 0
        // with no obj.
        if (null != this.outJsonObject) {
            try {
                this.dataMessage = new Message();
                JSONArray resultArray = this.outJsonObject.getJSONArray("result");
                MarketTongJiBase commonItem = new MarketTongJiBase();
                // An empty array still succeeds, with a MarketTongJiBase that fromJson never
                // filled.
                if (resultArray.length() > 0) {
                    JSONObject subJson = resultArray.getJSONObject(0);
                    if (null != subJson) {
                        commonItem.fromJson(subJson);
                    }
                }
                this.dataMessage.arg1 = 0;
                this.dataMessage.obj = commonItem;
                isSucess =  true;
            } catch (Exception e) {
                this.dataMessage.arg1 = 1;
                // On any parse error, the raw response text goes back as obj with arg1 1, so the
                // caller receives exactly what the server sent.
                this.dataMessage.obj = recvString;
                LogUtil.e(LogTAG,e.getMessage());
            }
        }
        return isSucess;

    }

    @Override
    public void PacketData() {

    }
}
