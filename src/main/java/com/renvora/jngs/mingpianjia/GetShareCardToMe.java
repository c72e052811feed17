/*
 * Fetches a list of shared cards, sending only the base request data, and parses each element of
 * the result array into a ShareCardInfo list in dataMessage.obj with what 1.
 */
package com.renvora.jngs.mingpianjia;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 该类用于获取分享的名片列表
 */
public class GetShareCardToMe extends SdnyJsonBase {
    private final String TAG = getClass().getSimpleName();

    public GetShareCardToMe() {
        super("get_owner_share_business");
    }

    @Override
    public void PacketData() {
        super.PacketData();

    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // The list is built fresh on every parse, so dataMessage.obj never shares items with
            // an earlier response.
            List<ShareCardInfo> list = new ArrayList<>();
            // A missing or non-array result, or any bad element, discards the whole list: what 0,
            // no obj, false.
            JSONArray jsonArray = outJsonObject.getJSONArray("result");

            for(int i = 0; i < jsonArray.length(); i++) {
                ShareCardInfo shareCardInfo = new ShareCardInfo();
                shareCardInfo.fromJson(jsonArray.getJSONObject(i));
                list.add(shareCardInfo);
                LogUtil.i(TAG, "ParsReturnData: "+shareCardInfo.usr_name);
            }
            dataMessage.obj = list;
            dataMessage.what = 1;
            return true;
        } catch (JSONException e) {
            dataMessage.what = 0;
            PrintUtils.printStackTrace(e);
        }
        return false;
    }
}
