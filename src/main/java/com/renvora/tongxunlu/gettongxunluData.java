/*
 * Fetches the contacts of one office with the "query_users" operation of the OA JSON interface. A
 * caller sets officeid before running; PacketData sends it as "userarea", and ParsReturnData
 * stamps it onto each contact it builds from the reply and reports through dataMessage. The
 * current user's id is taken from Const.curUserInfo when the object is made.
 */
package com.renvora.tongxunlu;

import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.JngsJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 *接口名。。query_users
 * 传值
 *    userarea 机构id（officeid）
 *返回值
 * result - UserId、UserName、UserNo、departname、department_id、phone1、phone2、phone3
 **/
public class gettongxunluData extends JngsJsonBase {
    public static String optString = "query_users";
    public ArrayList<singlelianxirenData> retRows = new ArrayList<singlelianxirenData>();
    /**
     * Set before the request runs; it is sent as userarea and copied into office_id of every
     * returned contact.
     */
    public String officeid;

    public gettongxunluData() {
        super(optString);
        this.interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
        // Read once, at construction, from the logged-in user's info.
        this.strUserId = Const.curUserInfo.UserId;
    }

    /**
     * Success gives arg1 0 with the contacts of the office; a reply without "result" or with a bad
     * row gives arg1 1 with the reply text.
     */
    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        if (null == this.outJsonObject) {
            this.dataMessage.arg1 = 1;
            return false;
        }
        try {
            // getJSONArray throws if "result" is missing, sending control to the catch with arg1
            // 1.
            JSONArray jsonArray = this.outJsonObject.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempJson = jsonArray.getJSONObject(i);
                singlelianxirenData tempData = new singlelianxirenData();
                // optString yields "" for an absent key instead of throwing, so a missing field
                // never fails the parse; only a missing array or a non-object element does. Both
                // id and userid receive UserId.
                tempData.id = tempJson.optString("UserId");
                tempData.userid = tempJson.optString("UserId");
                tempData.UserNo = tempJson.optString("UserNo");
                tempData.name = tempJson.optString("UserName");
                tempData.keshiname = tempJson.optString("departname");
                tempData.keshi_id = tempJson.optString("department_id");
                tempData.phone1 = tempJson.optString("phone1");
                tempData.phone2 = tempJson.optString("phone2");
                tempData.phone3 = tempJson.optString("phone3");
                // The office id comes from the request, not from the reply rows.
                tempData.office_id = this.officeid;
                this.retRows.add(tempData);
            }
            this.dataMessage.arg1 = 0;
            this.dataMessage.obj = this.retRows;
            return true;
        } catch (Exception exp) {
            this.dataMessage.arg1 = 1;
            this.dataMessage.obj = this.recvString;
            LogUtil.e(this.LogTAG, exp.getMessage());
        }
        return false;
    }

    @Override
    public void PacketData() {
        try {
            // Any failure to add the parameter is only printed, not rethrown.
            this.optData.put("userarea", this.officeid);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
