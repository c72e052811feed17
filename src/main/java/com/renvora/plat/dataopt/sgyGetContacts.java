/*
 * Loads the address book for "sgy_get_contacts" from the OA interface URL. ParsReturnData reads
 * result.keshi into arrDepartments first, then result.contacts into arrContacts. prepareCustomData
 * sets strUserId from the current user while the base constructor runs; PacketData sends only the
 * user's organization.
 */
package com.renvora.plat.dataopt;

import com.renvora.plat.data.Const;
import com.renvora.plat.data.singleContact;
import com.renvora.plat.data.singleDepartmentInfo;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sgyGetContacts extends JsonBase {
    public static String optString = "sgy_get_contacts";
    //通讯录
    public ArrayList<singleContact> arrContacts;
    public ArrayList<singleDepartmentInfo> arrDepartments;

    //ids
    public String uid = "";
    public String applicationid = "";
    public String tcapid = "";

    public sgyGetContacts() {
        super(optString);
        interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;

        // Created once and only appended to, so running the same instance twice duplicates
        // entries.
        arrContacts = new ArrayList<>();
        arrDepartments = new ArrayList<>();
    }

    @Override
    public boolean ParsReturnData() {
        boolean bResult = false;

        if (outJsonObject != null) {
            try {

                // If "result" or "keshi" is missing, the exception skips the contacts and returns
                // false. A failure inside the contacts list keeps the departments already added
                // but also returns false.
                initDepartments(outJsonObject.getJSONObject("result").getJSONArray("keshi"));
                initContacts(outJsonObject.getJSONObject("result").getJSONArray("contacts"));
                bResult = true;
            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
            }
        }

        return bResult;
    }

    private void initContacts(JSONArray contacts) {

        for (int i = 0; i < contacts.length(); i++) {
            JSONObject contactJSON = contacts.optJSONObject(i);
            singleContact contact = new singleContact();
            // optString returns "" for absent keys, so missing fields become empty strings instead
            // of exceptions. Phones map as phone1 to phone, phone2 to shortphone and phone3 to
            // thirdphone.
            contact.id = contactJSON.optString("UserId");
            contact.name = contactJSON.optString("UserName");
            contact.department_id = contactJSON.optString("department_id");
            contact.phone = contactJSON.optString("phone1");
            contact.ordergrade = contactJSON.optString("ordergrade");
            // zhifa_number is not read from the reply; it is only defaulted to "" when null.
            if (contact.zhifa_number == null) {
                contact.zhifa_number = "";
            }
            contact.shortphone = contactJSON.optString("phone2");
            contact.thirdphone = contactJSON.optString("phone3");
            arrContacts.add(contact);
        }

    }

    private void initDepartments(JSONArray departments) throws JSONException {
        for (int i = 0; i < departments.length(); i++) {
            // Unlike the contacts loop, getJSONObject throws on a non-object entry. The exception
            // propagates to ParsReturnData, which then returns false.
            JSONObject departmentJSON = departments.getJSONObject(i);
            singleDepartmentInfo department = new singleDepartmentInfo();
            department.id = departmentJSON.optString("id");
            department.name = departmentJSON.optString("name");
            department.tel_num = departmentJSON.optString("tel_num");
            department.area_id = departmentJSON.optString("area_id");
            department.ispublic = departmentJSON.optString("ispublic");
            department.ordergrade = departmentJSON.optString("ordergrade");
            arrDepartments.add(department);
        }
    }

    @Override
    public void PacketData() {
        try {
            optData.put("userarea", Const.curUserInfo.OrganizationId);
        } catch (Exception e) {

        }
    }

    @Override
    public void prepareCustomData() {
        // Called from the JsonBase constructor before this class's constructor body runs. Setting
        // strUserId here works because it is a base field.
        strUserId = Const.curUserInfo.UserId;
    }

}
