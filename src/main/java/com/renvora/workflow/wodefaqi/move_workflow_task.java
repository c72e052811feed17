/*
 * Sends a workflow request named by optString, "del_workflow_task", whose payload carries only
 * tcap_application_id, and turns the server's reply into a Message for the caller. PacketData
 * fills the payload, and ParsReturnData reads result.id from the reply afterwards.
 */
package com.renvora.workflow.wodefaqi;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import org.json.JSONObject;

public class move_workflow_task extends WorkFlowJsonBase {
    public String app_workstep;
    public String app_order_date;
    public String strUserId;
    public String tcap_application_id = "";

    public static String optString = "del_workflow_task";
    public String app_content = "";
    public String app_tcapid = "0";


    public move_workflow_task() {
        super(optString);
        // Assigns the base class field, because this class declares its own strUserId, which hides
        // that field and stays null.
        super.strUserId = Const.gz_userinfo.id;
        this.interfaceUrl = com.renvora.plat.data.Const.OA_JSON_DATA_INTERFACE_URL;
    }

    public int nRet = 0;

    @Override
    public boolean ParsReturnData() {
        boolean bSucc = false;
        dataMessage = new Message();

        if (this.outJsonObject != null) {
            try {
                // A reply {"result":{"id":5}} yields true, arg1 0 and obj 5. An id of 0 or less
                // gives arg1 1. A null reply or a missing key gives arg1 1 with obj left unset.
                JSONObject element = this.outJsonObject.getJSONObject("result");
                nRet = element.getInt("id");

                if (nRet > 0) {
                    bSucc = true;
                    dataMessage.arg1 = 0;
                    dataMessage.obj = nRet;
                } else {
                    bSucc = false;
                    dataMessage.arg1 = 1;
                    dataMessage.obj = nRet;
                }

            } catch (Exception e) {
                dataMessage.arg1 = 1;
                LogUtil.e(LogTAG, e.getMessage());
            }
        } else {
            dataMessage.arg1 = 1;
        }

        return bSucc;
    }

    @Override
    public void PacketData() {
        try {
            // Only this key is put into optData; the other public fields are not sent.
            this.optData.put("tcap_application_id", this.tcap_application_id);
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
    }
}
