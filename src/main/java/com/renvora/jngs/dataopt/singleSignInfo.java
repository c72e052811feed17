/*
 * Holds one sign-in record whose fields are all Strings and serialises it to JSON through
 * toJsonObject.
 */
package com.renvora.jngs.dataopt;

import com.renvora.plat.dataopt.BaseSerializableData;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到信息
 * 全部字段都是String类型
 */
public class singleSignInfo extends BaseSerializableData {

    private static final long serialVersionUID = 6427175112091236403L;
    public String signedtype; //- 是否已签到
    public String sgy_status;  //-激活状态
    public String sgy_id;       //-种养员id
    public String sgy_lng;  //-签到点经度
    public String sgy_lat;  //-签到点纬度
    public String sgy_clienttime;  //-签到时间

    @Override
    public JSONObject toJsonObject() {
        JSONObject json_object_item = new JSONObject();
        try {
            // Writes five of the six fields and leaves sgy_status out. Any field still null here,
            // as all are by default, drops its key, since org.json put removes keys given null.
            json_object_item.put("sgy_id", sgy_id);
            json_object_item.put("sgy_lng",sgy_lng);
            json_object_item.put("sgy_lat",sgy_lat);
            json_object_item.put("sgy_clienttime",sgy_clienttime);
            json_object_item.put("signedtype",signedtype);
        } catch (JSONException e) {
           PrintUtils.printStackTrace(e);
        }
        return json_object_item;
    }
}
