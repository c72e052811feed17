/*
 * Sends a report on a business card through the do_report_business action. PacketData adds card_id
 * and memo to the request, and ParsReturnData turns the returned result object into
 * dataMessage.what.
 */
package com.renvora.jngs.mingpianjia;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报名片
 */
public class ReportCard extends SdnyJsonBase {
    public String card_id="";
    public String memo="";

    public ReportCard() {
        super("do_report_business");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("card_id", this.card_id);
            optData.put("memo", this.memo);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        try {
            JSONObject jsonResult = this.outJsonObject.optJSONObject("result");
            // id大于0表示成功
            int id = Integer.valueOf(jsonResult.getString("id"));
            if (id > 0) {
                dataMessage.what = 1;
            } else {
                dataMessage.what = 0;
            }
            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.what = 0;
        }
        return false;
    }
}
