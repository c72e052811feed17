/*
 * Fetches users for the current organization and a chosen keshi_id, and maps each user in the
 * reply to a singlelianxirenData contact. PacketData fills optData from the stored orgid value
 * plus keshi_id and worktype. ParsReturnData copies the reply's result array into retRows and
 * hands it out through dataMessage: arg1 0 with the list on success, or arg1 1 with the raw reply
 * text on any exception.
 */
package com.renvora.tongxunlu;

import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.JngsJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 *接口名。。query_users
 * 传值
 *    userarea 当前机构id
 *    keshi_id 科室id
 *    worktype
 *返回值
 * result - UserId 用户id
 * result - UserName 用户名
 * result - departname 科室名称
 * result - department_id 科室id
 * result - phone1、phone2、phone3 电话
 **/
public class gw_gettongxunluData extends JngsJsonBase {
    public static String optString = "query_users";
    public ArrayList<singlelianxirenData> retRows;
    public String worktype;
    public String keshi_id;
    public String officeid;
    public gw_gettongxunluData() {
        super(optString);
        this.interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
        this.retRows = new ArrayList<singlelianxirenData>();
        // Reads the signed-in user's id from Const.curUserInfo, so that object must be set before
        // this constructor runs or construction throws.
        this.strUserId = Const.curUserInfo.UserId;
    }

    @Override
    public boolean ParsReturnData() {
        boolean ret = false;
        this.dataMessage = new Message();
        if (null != this.outJsonObject) {
            try {
                this.dataMessage = new Message();
                JSONArray jsonArray = this.outJsonObject.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tempJson = jsonArray.getJSONObject(i);
                    singlelianxirenData tempData = new singlelianxirenData();
                    // org.json optString returns an empty string for absent keys, so a user
                    // without phones or department still yields a row.
                    tempData.id = tempJson.optString("UserId");
                    tempData.keshiname = tempJson.optString("departname");
                    tempData.phone1 = tempJson.optString("phone1");
                    tempData.phone2 = tempJson.optString("phone2");
                    tempData.phone3 = tempJson.optString("phone3");
                    tempData.keshi_id = tempJson.optString("department_id");
                    tempData.name = tempJson.optString("UserName");
                    // The office comes from the current user, not the reply, so every row in one
                    // result carries the same office_id.
                    tempData.office_id = Const.curUserInfo.OrganizationId;
                    this.retRows.add(tempData);
                }
                this.dataMessage.arg1 = 0;
                this.dataMessage.obj = this.retRows;
                ret = true;
            } catch (Exception exp) {
                this.dataMessage.arg1 = 1;
                this.dataMessage.obj = this.recvString;
                LogUtil.e(this.LogTAG, exp.getMessage());
            }

        }

        return ret;
    }

    @Override
    public void PacketData() {
        try {
            // userarea is read from storage under the key orgid each time the request is packed.
            this.optData.put("userarea", MMKVUtils.getString("orgid"));
            this.optData.put("keshi_id", this.keshi_id);
            this.optData.put("worktype", this.worktype);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
