/*
 * Fetches the contributors of an entry by title through "do_citiao_editors". PacketData sends the
 * title, and ParsReturnData turns each element of the result array into a ContributorBase via its
 * fromJson. The finished list is posted in dataMessage.obj. A JSON error in any element discards
 * the whole list: the method returns false and obj stays unset.
 */
package com.renvora.sdny.citiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.citiao.model.ContributorBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取词条贡献人
 */
public class GetEntryContributors extends SdnyJsonBase {
    public GetEntryContributors() {
        super("do_citiao_editors");
    }

    public String title;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("title", title);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        boolean blnReflg = false;
        dataMessage = new Message();
        List<ContributorBase> list = new ArrayList<>();
        try {
            JSONArray jsArr = outJsonObject.getJSONArray("result");
            // An empty array yields an empty list and still counts as success.
            for (int i = 0; i < jsArr.length(); i++) {
                JSONObject itemData = jsArr.getJSONObject(i);
                ContributorBase base = new ContributorBase();
                base.fromJson(itemData);
                list.add(base);
            }
            dataMessage.arg1 = 0;
            dataMessage.obj = list;
            blnReflg = true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

        return blnReflg;
    }
}
