/*
 * Fetches singlezhiwudata rows through the "do_get_zhiwei" operation of the base JSON request,
 * with no request parameters because PacketData is empty. ParsReturnData converts each entry of
 * the "result" array with fromJson into retRows, then puts arg1 0 and the rows into dataMessage. A
 * read failure gives arg1 1 with the raw response text instead.
 */
package com.renvora.sdny.sapbangding_kuangwugongsi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 职务
 */
public class getzhiwuData extends SdnyJsonBase {
    public ArrayList<singlezhiwudata> retRows;

    public static String optString = "do_get_zhiwei";

    public getzhiwuData() {
        super(optString);
        interfaceUrl = "https://appserver.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singlezhiwudata>();
    }

    @Override
    public boolean ParsReturnData() {
        // Any exception while reading the array or a row abandons the parse, so the caller gets
        // arg1 1 and recvString rather than the partly filled retRows.
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONArray ret_array = outJsonObject.getJSONArray("result");
                for (int i = 0; i < ret_array.length(); i++) {
                    JSONObject jobj = ret_array.getJSONObject(i);
                    singlezhiwudata data = new singlezhiwudata();
                    data.fromJson(jobj);
                    retRows.add(data);
                }
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                return true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
                return false;
            }
        }
        return false;
    }

    @Override
    public void PacketData() {

    }

}
