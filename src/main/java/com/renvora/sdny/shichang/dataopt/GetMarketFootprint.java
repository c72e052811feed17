/*
 * Fetches the browsing history and flattens it for a sectioned list. Each element of the result
 * array carries a dates string and a loglist array. For each day, ParsReturnData emits one header
 * FootPrintSection for the date, followed by one FootPrintSection wrapping a FootPrintBase for
 * each log entry.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.FootPrintBase;
import com.renvora.sdny.shichang.model.FootPrintSection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取物资浏览日志 足迹
 *
 */
public class GetMarketFootprint extends SdnyJsonBase {
    public GetMarketFootprint() {
        super("do_get_wuzi_clicklog");
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        boolean rtnValue = false;
        List<FootPrintSection> pageData = new ArrayList<>();
        try {
            JSONArray resultArray = this.outJsonObject.getJSONArray("result");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject subJson = resultArray.getJSONObject(i);
                String dates = subJson.getString("dates");
                // The header is added before its entries, so the list stays in display order. For
                // example, two days with 3 and 2 entries give 2 + 3 + 2 = 7 items: header, 3
                // entries, header, 2 entries.
                FootPrintSection sectionItem = new FootPrintSection(true, dates);
                pageData.add(sectionItem);
                JSONArray array = subJson.getJSONArray("loglist");
                for (int j = 0; j < array.length(); j++) {
                    JSONObject footPrintJson = array.getJSONObject(j);
                    FootPrintBase footPrintItem = new FootPrintBase();
                    footPrintItem.fromJson(footPrintJson);
                    sectionItem = new FootPrintSection(footPrintItem);
                    pageData.add(sectionItem);
                }
            }
            rtnValue = true;
            this.dataMessage.arg1 = 0;
            this.dataMessage.obj = pageData;
        } catch (JSONException e) {
            // A day missing dates or loglist aborts the whole parse, so no partial history is
            // returned: obj stays null and the method returns false.
            PrintUtils.printStackTrace(e);
        }
        return rtnValue;
    }
}
