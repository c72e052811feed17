/*
 * Fetches the workflows the current user started. PacketData sends app_tcapid, app_workstep and
 * tcap_group. ParsReturnData turns each element of the "result" array into a
 * single_tcap_application and appends it to retData, which becomes dataMessage.obj on success.
 */
package com.renvora.workflowformactivity;

import android.os.Message;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我发起的流程
 *
 */
public class get_workflow_selfpost extends WorkFlowJsonBase {
	
	public static String optString = "get_workflow_selfpost";
	public String app_tcapid="0";
	/**
     * 步骤
     */
    public String app_workstep="";
    /**
     * 流程组别
     */
    public String tcap_group="1";

	
	
	/**
	 * Never cleared, so parsing twice on one instance appends the second reply after the first.
	 */
	public ArrayList<single_tcap_application> retData = new ArrayList<single_tcap_application>();
	public get_workflow_selfpost()
	{
		super(optString);
	}
	
	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
        if (this.outJsonObject != null) {
            try {
            	// A missing or non-array "result" gives null here, and the length call throws.
            	// That ends in the catch with arg1 1 and obj left null.
            	JSONArray dataAry = this.outJsonObject.optJSONArray("result");
            	int aryCount = dataAry.length();
            	// Set before the loop; the catch overwrites it with 1 if any element fails.
            	dataMessage.arg1 = 0;
            	for(int index = 0;index<aryCount;index++)
            	{
            		single_tcap_application single = new single_tcap_application();
            		single.fromJson(dataAry.optJSONObject(index));
            		retData.add(single);
            	}
            	dataMessage.obj = retData;
            	return true;
            } catch (Exception e) {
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
			optData.put("app_tcapid", app_tcapid);
			optData.put("app_workstep", app_workstep);
			optData.put("tcap_group", tcap_group);
    	}
    	catch(Exception e)
    	{
    		LogUtil.e(LogTAG, e.getMessage());
    	}
	}

}
