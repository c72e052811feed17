/*
 * Creates a workflow task on the server. The caller fills the public fields and PacketData copies
 * them into optData. ParsReturnData then reads result.id, treating any id above zero as the new
 * record's id and anything else as failure.
 */
package com.renvora.workflowformactivity;

import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import org.json.JSONObject;

/**
 * 创建流程任务
 *
 */
public class new_workflow_renwu extends WorkFlowJsonBase {

	/**
	 * The operation name sent is "new_workflow_task", not the class name.
	 */
	public static String optString = "new_workflow_task";
	/**
     * 接受者组别
     */
    public String app_worktargetgroup = "";
    /**
     * 接受者
     */
    public String app_worktarget = "";
    public String appid = "0";
    public String comids = "0";
    public String app_collectgid = "0";
    /**
     * 新意见 时间
     */
    public String app_order_date;
    /**
     * 意见附带内容
     */
    public String app_content="";


    /**
     * 当前用户id
     */
    public String strUserId;
	/**
	 * 新意见标题
	 */
	public String app_title="";
    public String navids="";
    public String app_tcapid="0";
    /**
     * 步骤
     */
    public String app_workstep;

	
	public int nRet = 0;
	public new_workflow_renwu()
	{
		super(optString);
		// Taken from the logged-in user at construction and sent as "nsrid" by PacketData.
		strUserId = Const.curUserInfo.UserId;
	}
	
	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
        if (this.outJsonObject != null) {
            try {
            	JSONObject dataObj = this.outJsonObject.getJSONObject("result");
                nRet = dataObj.getInt("id");
                // For {"result":{"id":42}} this gives arg1 0 and obj 42. An id of 0 or below gives
                // arg1 1 but still passes the id in obj.
                if(nRet>0)
                {
                	dataMessage.arg1 = 0;
                	dataMessage.obj = nRet;
                	return true;
                }
                else
                {
                	dataMessage.arg1 = 1;
                	dataMessage.obj = nRet;
                	return false;
                }
            } catch (Exception e) {
                // getJSONObject and getInt throw when "result" or "id" is missing or not
                // convertible, so obj stays null here.
                dataMessage.arg1 = 1;
                LogUtil.e(LogTAG, e.getMessage());
                return false;
            }
        } else {
            dataMessage.arg1 = 1;
            return false;
        }
	}

	@Override
	public void PacketData() {
		try
    	{
			optData.put("app_title", app_title);
			optData.put("appid", appid);
    		// app_worktarget is sent twice, as "app_receiverids" and as "app_worktarget".
    		optData.put("app_receiverids", app_worktarget);
    		optData.put("comids", comids);
    		// app_order_date and app_workstep start as null, and org.json's put removes the key
    		// for a null value. They are left out of the request unless assigned.
    		optData.put("app_order_date", app_order_date);
    		optData.put("app_content", app_content);
    		optData.put("nsrid", strUserId);
    		optData.put("app_collectgid", app_collectgid);
    		optData.put("app_tcapid", app_tcapid);
    		optData.put("app_workstep", app_workstep);
    		optData.put("app_worktargetgroup", app_worktargetgroup);
    		optData.put("app_worktarget", app_worktarget);
    	}
    	catch(Exception e)
    	{
    		LogUtil.e(LogTAG, e.getMessage());
    	}
	}

}
