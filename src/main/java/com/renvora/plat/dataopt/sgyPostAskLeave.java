/*
 * Submits a leave request. PacketData replaces optData with the JSON built from askLeaveInfo and
 * adds the organization id, so askLeaveInfo must be filled before packing. ParsReturnData reads
 * 'id' from the 'result' object of outJsonObject to set retStatus.
 */
package com.renvora.plat.dataopt;

import com.renvora.plat.data.Const;
import com.renvora.plat.data.singleAskLeaveInfo;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class sgyPostAskLeave extends JsonBase
{
    public static String optString ="sgy_post_askleave";
    public singleAskLeaveInfo askLeaveInfo;
    public int retStatus = 1;
    public sgyPostAskLeave() {
        super(optString);
        interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
        askLeaveInfo = new singleAskLeaveInfo();
    }

    @Override
    public void PacketData() {
        optData =askLeaveInfo.toJsonObject();
        try {
            optData.put("userarea", Const.curUserInfo.OrganizationId);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        boolean bret = false;
        if(outJsonObject != null) {
            try {
                int countiu = outJsonObject.getJSONObject("result").optInt("id");
                // A positive id means success: id 42 gives 0, while id 0 or a missing id gives 1.
                // If parsing throws, retStatus keeps its prior value, which is 1 at first.
                retStatus = countiu > 0 ? 0 : 1;
                bret = true;
            } catch (Exception e) {
                LogUtil.e(LogTAG,e.getMessage());
            }
        }
        return bret ;
    }

    @Override
    public void prepareCustomData() {

    }
}
