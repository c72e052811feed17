/*
 * Request wrapper for the receiving history of an order number. PacketData sends six filter
 * fields, and ParsReturnData builds one singlesapshouhuolishi_danhaodata per "result" element.
 * Each row's last_time is also formatted into last_time_geshihua for display. On success
 * dataMessage carries arg1 0 and retRows; a parse failure carries arg1 1 and the raw recvString.
 */
package com.renvora.sdny.danhaoshouhuo;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.CalendarTest;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.sapshouhuo_shouhuolishi.singlesapshouhuolishi_danhaodata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getsapshouhuolishi_dingdanhaoData extends SdnyJsonBase {
    public static String optString = "do_sap_importbarcode_historytotalEbeln";
    public String ruku_type = "";
    public String ebeln = "";
    public String datetype = "";
    public String startdate = "";
    public String enddate = "";
    public String selectdate = "";
    //sap单号实体
    public ArrayList<singlesapshouhuolishi_danhaodata> retRows;

    public getsapshouhuolishi_dingdanhaoData() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";

        // Created once here and handed out as dataMessage.obj, so the caller receives this same
        // list.
        retRows = new ArrayList<singlesapshouhuolishi_danhaodata>();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                // getJSONArray throws when "result" is absent or is not an array, which lands in
                // the catch with arg1 1.
                JSONArray array = outJsonObject.getJSONArray("result");
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject obj = array.getJSONObject(i);
                    singlesapshouhuolishi_danhaodata tmp_ret = new singlesapshouhuolishi_danhaodata();
                    tmp_ret.fromJson(obj);
                    // The formatted time is what the history adapter shows in brackets after the
                    // last operation.
                    tmp_ret.last_time_geshihua = CalendarTest.formatDateTime(tmp_ret.last_time);
                    retRows.add(tmp_ret);
                }
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                return true;
            } catch (Exception ex) {
                // 转换异常
                dataMessage.arg1 = 1;
                dataMessage.obj = this.recvString;

                LogUtil.e(LogTAG, ex.getMessage());
                return false;
            }
        } else
            return false;
    }

    @Override
    public void PacketData() {
        try {
            // All six keys are sent even when empty. The entry screen sets only ebeln, so the
            // other five go out as "".
            this.optData.put("ruku_type", ruku_type);
            this.optData.put("ebeln", ebeln);
            this.optData.put("datetype", datetype);
            this.optData.put("startdate", startdate);
            this.optData.put("enddate", enddate);
            this.optData.put("selectdate", selectdate);
        } catch (JSONException ex) {
            PrintUtils.printStackTrace(ex);
        }
    }

}
