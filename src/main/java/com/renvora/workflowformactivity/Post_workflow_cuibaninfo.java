/*
 * Request object for the workflow_urge_task operation, whose name goes to WorkFlowJsonBase.
 * PacketData copies the public fields into optData, and ParsReturnData turns the reply in
 * outJsonObject into dataMessage.
 */
package com.renvora.workflowformactivity;

import android.os.Message;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import java.util.ArrayList;

public class Post_workflow_cuibaninfo extends WorkFlowJsonBase {
    public static String optString = "workflow_urge_task";
    public ArrayList<single_tcap_application> retData = new ArrayList<single_tcap_application>();
    public String app_tcapid = "0";
    public String app_id = "";
    public String starttimestring = "";
    public String endtimestring = "";
    public String tasktitlestring = "";

    public Post_workflow_cuibaninfo() {
        super(optString);
    }

    @Override
    public boolean ParsReturnData() {
        // A new Message is made on every call; arg1 is 0 with obj set to retData when a reply
        // exists, and 1 when outJsonObject is null or reading it throws.
        dataMessage = new Message();
        if (this.outJsonObject != null) {
            try {
                this.outJsonObject.optJSONArray("result");

                this.dataMessage.arg1 = 0;
                dataMessage.obj = this.retData;
                return true;
            } catch (Exception ex) {
                this.dataMessage.arg1 = 1;
                LogUtil.e(LogTAG, ex.getMessage());
            }
        } else {
            this.dataMessage.arg1 = 1;
        }
        return false;
    }


    @Override
    public void PacketData() {
        try {
            optData.put("app_tcapid", app_tcapid);
            optData.put("app_id", app_id);
            // The keys sent are starttime and endtime, not the field names starttimestring and
            // endtimestring.
            optData.put("starttime", starttimestring);
            optData.put("endtime", endtimestring);
            optData.put("tasktitlestring", tasktitlestring);
        } catch (Exception ex) {
            LogUtil.e(LogTAG, ex.getMessage());
        }
    }
}
