/*
 * Fetches the entry list via "do_get_citiaolist", filtered by a search title and a query type.
 * PacketData adds those two fields. ParsReturnData maps each element of the result array to an
 * EntryBase through fromJson and posts the list in dataMessage.obj with arg1 = 0. A JSON error in
 * any element discards the list and returns false.
 */
package com.renvora.sdny.citiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.citiao.model.EntryBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 词条列表数据
 */
public class GetEntryList extends SdnyJsonBase {
    public GetEntryList() {
        super("do_get_citiaolist");
    }

    public String search_title;//标题
    public String search_chinese;//中文名称
    public String querytype;

    @Override
    public void PacketData() {
        super.PacketData();

        try {
            optData.put("search_title", search_title);
            optData.put("querytype", querytype);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    @Override
    public boolean ParsReturnData() {
        boolean blnReflg = false;
        dataMessage = new Message();
        List<EntryBase> list = new ArrayList<>();
        try {
            JSONArray jsArr = outJsonObject.getJSONArray("result");
            // An empty result array still succeeds and gives an empty list.
            for (int i = 0; i < jsArr.length(); i++) {
                JSONObject itemData = jsArr.getJSONObject(i);
                EntryBase base = new EntryBase();
                base.fromJson(itemData);
                list.add(base);

            }
            blnReflg = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = list;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

        return blnReflg;
    }
}
