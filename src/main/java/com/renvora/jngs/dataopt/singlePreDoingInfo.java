/*
 * Holds one booking record as serializable fields and turns it into a JSONObject whose keys match
 * the field names.
 */
package com.renvora.jngs.dataopt;

import com.renvora.plat.util.PrintUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约信息
 */
public class singlePreDoingInfo implements Serializable {

    private static final long serialVersionUID = -1L;

    public String id = "0";

    public String predodate = "";  //- 预约时间
    public String predoremark ="";  //- 备注信息
    public int hasyuyueid ;//是否考虑其他种养员预约
    public int yuyueid;//约定种养员id
    public String farmid;//预约人用户ID
    public int yuyuexiangid;//预约种养员部门

    public JSONObject toJsonObject() {
        JSONObject json_object_item = new JSONObject();
        try {
            // Ints go in as numbers and strings as text. A null farmid leaves its key out, because
            // org.json put removes a key when given null.
            json_object_item.put("id", id);
            json_object_item.put("yuyueid",yuyueid);
            json_object_item.put("hasyuyueid",hasyuyueid);
            json_object_item.put("farmid",farmid);
            json_object_item.put("yuyuexiangid",yuyuexiangid);
            json_object_item.put("predodate", predodate);
            json_object_item.put("predoremark", predoremark);
        } catch (JSONException e) {
           // A JSON error is only printed, so the caller still gets the keys written before it.
           PrintUtils.printStackTrace(e);
        }
        return json_object_item;
    }

}
