package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the order analysis list ("do_get_sap_orderanalysis") and turns each element of the
 * "result" array into a singledaohuotongjidata row.
 */
public class getsapdaohuotingjiData extends SdnyJsonBase {
    public static String optString = "do_get_sap_orderanalysis";
    public singlejs_tongjidata tongjidata;
    public String content = "";
    /**
     * ParsReturnData appends here and never clears it, so each instance holds the rows of every
     * response it has parsed.
     */
    public ArrayList<singledaohuotongjidata> retRows = new ArrayList<singledaohuotongjidata>();

    public getsapdaohuotingjiData() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (null != outJsonObject) {
            boolean result = false;
            try {
                dataMessage = new Message();
                // getJSONArray throws when "result" is missing or is not an array, and the catch
                // then reports arg1 = 1 with the raw response text.
                JSONArray js_array = this.outJsonObject.getJSONArray("result");
                for (int i = 0; i < js_array.length(); i++) {
                    JSONObject js_singledata = js_array.getJSONObject(i);
                    singledaohuotongjidata item = new singledaohuotongjidata();
                    item.fromJson(js_singledata);
                    // times is read as an epoch value in milliseconds; a value that does not parse
                    // leaves date as "".
                    item.date = stampToDate(item.times);
                    retRows.add(item);
                }

                result = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
            return result;
        }
        return false;
    }
    /**
     * Formats a millisecond epoch string as year年month月day日 in the device time zone. For example,
     * "86400000" gives 1970年01月02日 under UTC. Null or non-numeric input gives "" instead of
     * throwing.
     */
    public static String stampToDate(String s){
        String res;
        try{
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        /*
            * 将时间戳转换为时间
            */
             long lt = new Long(s);
             Date date = new Date(lt);
             res = simpleDateFormat.format(date);
        return res;
        }
        catch (Exception e){
            res = "";
        }
        return res;

    }

    @Override
    public void PacketData() {

        try {
            // tongjidata must be set before packing. If it is null, the NullPointerException is
            // not a JSONException and escapes this catch.
            optData.put("uid",tongjidata.uid);
            optData.put("factoryid",tongjidata.factoryid);
            optData.put("caigouzuid",tongjidata.caigouzuid);
            optData.put("sapcode",tongjidata.sapcode);
            optData.put("zhiwu", tongjidata.zhiwu);
            optData.put("step", tongjidata.step);
            optData.put("start", tongjidata.start);
            optData.put("end", tongjidata.end);
            optData.put("search_ebeln", content);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
