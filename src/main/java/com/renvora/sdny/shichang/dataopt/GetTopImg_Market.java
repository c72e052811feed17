/*
 * Fetches the carousel images for the market home page from its own endpoint and returns them as
 * singlerollingpicsItem objects. PacketData adds only softid and does not call super.PacketData().
 * ParsReturnData logs the raw reply and converts each element of "result".
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.topimg.singlerollingpicsItem;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//集贸超市首页轮播图集合
public class GetTopImg_Market extends SdnyJsonBase {

    public GetTopImg_Market() {
        // optString is a static field, so it is initialized before any constructor runs.
        // interfaceUrl is assigned after super, so it replaces whatever the base chose.
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    public static String optString = "do_get_toptu";

    public String softid;

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        // With no reply object the method returns false without touching arg1 or obj.
        if(outJsonObject != null) {
            try {
                LogUtil.v("do_get_toptu", outJsonObject.toString());
                // optJSONArray returns null for a missing or non-array result. The following
                // length() call then throws, and the broad catch on Exception turns that into arg1
                // = 1 and a false return.
                JSONArray jsonArray = outJsonObject.optJSONArray("result");
                ArrayList<singlerollingpicsItem> tmplst = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    singlerollingpicsItem item = new singlerollingpicsItem();
                    JSONObject jb = jsonArray.getJSONObject(i);
                    item.fromJson(jb);
                    tmplst.add(item);
                }
                dataMessage.arg1 = 0;
                dataMessage.obj = tmplst;
                return true;
            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
                dataMessage.arg1 = 1;
            }
        }
        return false;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("softid",softid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
