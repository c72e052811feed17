/*
 * Fetches the hot-post ranking. PacketData puts topnum into optData. ParsReturnData converts each
 * element of the reply's "result" array into a singledongtaidata via fromJson, rewrites its msg_ct
 * through CalendarTest.formatDateTime and appends it to retRows. Success leaves arg1 0 with
 * retRows in dataMessage, and failure leaves arg1 1 with the raw recvString;
 * Baotie_list_Activity's handler reads this message.
 */
package com.renvora.jngs.baotie;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.CalendarTest;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shangquandongtai.singledongtaidata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从服务器获取热帖排行数据
 */

public class getbaotieData extends SdnyJsonBase {
    public static String optString = "get_messages_ranking";

    public ArrayList<singledongtaidata> retRows;

    //热帖前多少位
    public String topnum = "";

    public getbaotieData() {
        super(optString);
        this.interfaceUrl = "https://server.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singledongtaidata>();
    }

    //data is JSON array.
    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        boolean retParseBool = false;
        // A null outJsonObject returns false with dataMessage left as a blank Message.
        if (this.outJsonObject != null) {
            try {
                this.dataMessage = new Message();

                JSONArray array = this.outJsonObject.getJSONArray("result");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject currFoodObj = array.getJSONObject(i);
                    singledongtaidata currData = new singledongtaidata();
                    currData.fromJson(currFoodObj);

                    // msg_ct is replaced in place by the formatted value, which the adapter shows
                    // as the time text.
                    currData.msg_ct = CalendarTest.formatDateTime(currData.msg_ct);

                    retRows.add(currData);
                }

                retParseBool = true;

                this.dataMessage.arg1 = 0;
                this.dataMessage.obj = retRows;
            } catch (Exception ex) {
                this.dataMessage.arg1 = 1;
                this.dataMessage.obj = this.recvString;
                LogUtil.e(LogTAG,ex.getMessage());
            }
        }
        return retParseBool;
    }

    @Override
    public void PacketData() {
        try {
            this.optData.put("topnum", topnum);
        } catch (Exception ex) {
            // If put fails, the stack trace is printed and the request goes ahead with whatever
            // optData already holds.
            PrintUtils.printStackTrace(ex);
        }
    }
}
