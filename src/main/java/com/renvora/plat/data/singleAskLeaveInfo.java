/*
 * Holds one leave request and writes every field into a JSONObject under that field's own name.
 */
package com.renvora.plat.data;

import com.renvora.plat.dataopt.BaseSerializableData;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请假信息
 */
public class singleAskLeaveInfo extends BaseSerializableData {

    private static final long serialVersionUID = 2990758642481671675L;

    public String id = "0";

    public String leavetime = "";
    public int leavetype;
    public int sgyid;
    public String leavestartdate = "";
    public String leaveenddate = "";
    public String leavereason = ""; //- 请假原因
    public int leavestatus = 0;
    /**
     * Coordinates are kept as text and default to "0.00", so a record sent without a location
     * still carries both keys.
     */
    public String sgy_lng = "0.00";  //-请假地经度
    public String sgy_lat = "0.00";  //-请假地纬度
    public String sysdatetime = "";   //系统时间戳

    public JSONObject toJsonObject() {
        JSONObject json_object_item = new JSONObject();
        try {
            // Strings are written as text and ints as numbers; for example, leavetype 2 goes in as
            // 2, while id goes in as "0". The string fields default to empty rather than null, so
            // their keys are present unless a field is set to null.
            json_object_item.put("id", id);
            json_object_item.put("sgyid",sgyid);
            json_object_item.put("leavetype",leavetype);
            json_object_item.put("leavetime", leavetime);
            json_object_item.put("leavereason", leavereason);
            json_object_item.put("leavestartdate", leavestartdate);
            json_object_item.put("leaveenddate", leaveenddate);
            json_object_item.put("leavestatus", leavestatus);
            json_object_item.put("sgy_lng", sgy_lng);
            json_object_item.put("sgy_lat", sgy_lat);
            json_object_item.put("sysdatetime", sysdatetime);

        } catch (JSONException e) {
           PrintUtils.printStackTrace(e);
        }
        return json_object_item;
    }

}
