/*
 * Submits a company record held in soCompanyInfo. PacketData writes its fields, plus the user id
 * and organization id from Const.curUserInfo, into optData. ParsReturnData stores the 'id' from
 * the 'result' object of outJsonObject in retStatus. prepareCustomData separately sets strUserId
 * from MMKV storage under 'userid'.
 */
package com.renvora.plat.dataopt;

import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class sgyPostOmitCompanyInfo extends JsonBase
{
    public static String optString ="sgy_submit_omitinfo";
    public singleOmitCompanyInfo soCompanyInfo;
    public int retStatus = 0;
    public sgyPostOmitCompanyInfo() {
        super(optString);
        interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
        soCompanyInfo = new singleOmitCompanyInfo();
    }

    @Override
    public void PacketData() {
        try {
            // This user id comes from Const.curUserInfo, not from the strUserId that
            // prepareCustomData loads.
            optData.put("sgyid", Const.curUserInfo.UserId);
            optData.put("company_name", soCompanyInfo.company_name);
            optData.put("omittype", soCompanyInfo.omittype);
            optData.put("company_address", soCompanyInfo.company_address);
            optData.put("faren_name", soCompanyInfo.faren_name);
            optData.put("faren_phone", soCompanyInfo.faren_phone);
            optData.put("sgy_lng", soCompanyInfo.sgy_lng);
            optData.put("sgy_lat", soCompanyInfo.sgy_lat);
            optData.put("remark", soCompanyInfo.remark);
            optData.put("userarea", Const.curUserInfo.OrganizationId);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage =new Message();

        boolean bret = false;
        if(outJsonObject != null) {
            try {
                JSONObject result = outJsonObject.getJSONObject("result");
                // Unlike the leave requests, retStatus holds the returned id itself: id 42 is
                // stored as 42, and a missing id as 0. A missing 'result' leaves retStatus as it
                // was and returns false.
                retStatus = result.optInt("id");
                bret = true;
            } catch (Exception e) {
                LogUtil.e(LogTAG,e.getMessage());
            }
        }
        return bret ;
    }

    @Override
    public void prepareCustomData() {
        strUserId = MMKVUtils.getString("userid");
    }
}
