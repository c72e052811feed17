/*
 * Builds the request that sends bxr and tcap_application_id and turns the reply's "result" array
 * into single_renwuapplication rows. PacketData puts the two fields into optData for sending, and
 * ParsReturnData reads outJsonObject into a new dataMessage: arg1 0 with the row list in obj,
 * otherwise arg1 1.
 */
package com.renvora.workflow.zhijiebaoxiao;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;
import com.renvora.workflow.single_renwuapplication;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Request "get_daibaoxiao_list": the expenses claimed on someone's behalf (代报销) for the
 * reimbursed person bxr, optionally of one workflow tcap_application_id, page currentPage. On
 * success arg1 is 0 and obj the rows (lcid, dbxrname, bxje ...); otherwise arg1 is 1.
 */
public class get_daibaoxiao_list extends WorkFlowJsonBase {
    public static String optString = "get_daibaoxiao_list";
    public String bxr = "";
    public String tcap_application_id = "";
    /**
     * Each successful parse appends to this list, and nothing here clears it, so the rows of one
     * call stay in it for the next.
     */
    public ArrayList<single_renwuapplication> retData = new ArrayList<single_renwuapplication>();

    public get_daibaoxiao_list() {
        super(optString);
        // Read once, when the request object is made, so the id current at that moment is the one
        // the request carries.
        this.strUserId = Const.gz_userinfo.id;
    }

    @Override
    public boolean ParsReturnData() {
        // A new Message on each parse, so arg1 and obj from an earlier reply never carry over.
        this.dataMessage = new Message();
        if (this.outJsonObject != null) {
            try {
                // When "result" is missing, optJSONArray gives null and the length call below
                // throws; the catch then sets arg1 to 1.
                JSONArray dataArray = this.outJsonObject.optJSONArray("result");
                for (int i = 0; i < dataArray.length(); i++) {
                    single_renwuapplication row = new single_renwuapplication();
                    row.fromJson(dataArray.optJSONObject(i));
                    retData.add(row);
                }
                this.dataMessage.arg1 = 0;
                this.dataMessage.obj = retData;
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
            optData.put("bxr", bxr);
            optData.put("tcap_application_id", tcap_application_id);
        } catch (Exception ex) {
            LogUtil.e(LogTAG, ex.getMessage());
        }
    }
}
