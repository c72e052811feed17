/*
 * Base request for workflow calls. It points the inherited request at the OA JSON interface URL.
 * Before delegating to the parent's data preparation, it fills in the current user's id and adds
 * the organization id under "userarea".
 */
package com.renvora.plat.workflowbase;

import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.CustomJsonBase;
import com.renvora.plat.util.LogUtil;

import org.json.JSONException;

public class WorkFlowJsonBase extends CustomJsonBase {
    public WorkFlowJsonBase(String optStr) {
        super(optStr);
        interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
    }

    @Override
    public void PacketData() {
    }

    @Override
    public boolean ParsReturnData() {
        return false;
    }

    @Override
    public void prepareCustomData() {
        // The parent's prepareCustomData runs only after these assignments. A failed put is logged
        // and preparation still continues.
        strUserId = Const.curUserInfo.UserId;
        try {
            optData.put("userarea", Const.curUserInfo.OrganizationId);
        } catch (JSONException e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
        super.prepareCustomData();
    }
}
