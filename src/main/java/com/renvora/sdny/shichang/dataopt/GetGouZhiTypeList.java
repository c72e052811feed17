/*
 * Fetches the purchase types and converts every element of the result array into a GouZhiTypeBase,
 * returned as a list in dataMessage.obj. The only extra request field is the showJingJia flag,
 * which PacketData adds after the base packing.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.GouZhiTypeBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取采购类型
 *
 */
public class GetGouZhiTypeList extends SdnyJsonBase {
    /**
     * Sent under the lowercase key showjingjia. It defaults to "0", so the key is present even
     * when a caller never sets it.
     */
    public String showJingJia = "0";
private final String TAG = getClass().getSimpleName();
    public GetGouZhiTypeList() {
        super("do_get_wuzi_czlx");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("showjingjia", showJingJia);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        boolean rtnValue = false;
        List<GouZhiTypeBase> pageData = new ArrayList<>();
        try {
            JSONArray resultArray = this.outJsonObject.getJSONArray("result");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject subJson = resultArray.getJSONObject(i);
                GouZhiTypeBase commonItem = new GouZhiTypeBase();
                commonItem.fromJson(subJson);
                pageData.add(commonItem);
            }
            // An empty result array gives an empty list with true.
            rtnValue = true;
            this.dataMessage.arg1 = 0;
            this.dataMessage.obj = pageData;
        } catch (JSONException e) {
            // Any JSONException, such as a missing result array or an element that is not an
            // object, discards the partly built list: obj stays null, arg1 stays 0, and false is
            // returned.
            PrintUtils.printStackTrace(e);
        }
        return rtnValue;
    }
}
