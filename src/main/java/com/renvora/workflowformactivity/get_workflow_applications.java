/*
 * Queries workflow applications through "get_workflow_applications", filtered by id, tcap,
 * applicant, step, target, group, time range and title text. PacketData sends these filters.
 * ParsReturnData appends one single_tcap_application per element of the "result" array to retData.
 * The reply Message carries the status in arg1, pageindex in arg2 and the list in obj.
 */
package com.renvora.workflowformactivity;

import android.os.Message;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * get_workflow_applications 类
 * 获取工作流申请列表
 **/

public class get_workflow_applications extends WorkFlowJsonBase {
    public static String optString = "get_workflow_applications";
    public get_workflow_applications() {
        super(optString);
        // retData is created once per instance and only appended to, so reusing an object for
        // several pages collects all their rows in one list.
        retData = new ArrayList<single_tcap_application>();
        pageindex = 0;
    }

    //传递过去的查询条件
    public String app_id = "0";
    /**
     * The id fields and tcap_group have numeric-string defaults, while the user, step and target
     * filters default to "", so every key is always sent.
     */
    public String app_tcapid = "0";
    public String app_userid = "";
    public String app_workstep = "";
    public String app_worktarget = "";
    public String tcap_group = "1";
    /**
     * pageindex is not packed into the request; it only comes back in arg2 of the reply message.
     */
    public int pageindex = 0;
    public String starttimestring = "";
    public String endtimestring = "";
    public String tasktitlestring = "";


    //返回的数据
    public ArrayList<single_tcap_application> retData;

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean blnRet = false;
        if (outJsonObject != null) {
            try {
                JSONArray result = outJsonObject.optJSONArray("result");
                int nCount = result.length();
                for(int i=0;i<nCount;i++)
                {
                    JSONObject jsonObject = result.optJSONObject(i);
                    single_tcap_application info = new single_tcap_application();
                    info.fromJson(jsonObject);
                    retData.add(info);
                }
                dataMessage.arg1 = 0;
                // arg2 echoes pageindex on success and on a parse failure; when the reply is null,
                // arg2 stays 0.
                dataMessage.arg2 = this.pageindex;
                dataMessage.obj = retData;
                blnRet = true;

            } catch (Exception ex) {
                dataMessage.arg1 = 1;
                dataMessage.arg2 = this.pageindex;
                LogUtil.e(LogTAG, ex.getMessage());
            }
        } else {
            dataMessage.arg1 = 1;
        }
        return blnRet;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("app_id", app_id);
            optData.put("app_tcapid", app_tcapid);
            optData.put("app_userid", app_userid);
            optData.put("app_workstep", app_workstep);
            optData.put("tcap_group", tcap_group);
            optData.put("app_worktarget", app_worktarget);
            // The time filters go out under the shorter keys "starttime" and "endtime".
            optData.put("starttime", starttimestring);
            optData.put("endtime", endtimestring);
            optData.put("tasktitlestring", tasktitlestring);
        } catch (Exception e) {
            LogUtil.e(LogTAG,e.getMessage());
        }
    }
}
