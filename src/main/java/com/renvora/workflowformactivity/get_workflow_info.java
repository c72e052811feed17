/*
 * Requests one workflow's full detail and unpacks the reply into a single Bundle. PacketData
 * copies the five public request fields into optData under wire names. ParsReturnData then reads
 * the "result" object from outJsonObject and hands each section to a private helper, and each
 * helper builds its own list or map and stores it in retBundle under one of the EXT_ keys. Every
 * helper catches its own exceptions, so a broken section leaves only its key missing while the
 * rest still parse. The caller gets retBundle in dataMessage.obj, with arg1 0 for success and 1
 * for failure.
 */
package com.renvora.workflowformactivity;

import android.os.Bundle;
import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取工作流详情，解析结果存入 retBundle
 */
public class get_workflow_info extends WorkFlowJsonBase {
	/**
	 * Operation name handed to the base constructor; it is static, so every instance shares it.
	 */
	public static String optString = "get_workflow_info";
	/**
	 * Sent as "tcaps_id". This and the other request fields keep "0" or "" unless the caller
	 * assigns them before PacketData runs, because that method copies their values at call time.
	 */
	public String tcaps_id="0";
	/**
	 * tcap_class 相关数据
	 */
    public String tcap_class = "0";
    /**
     * 流程id
     */
    public String tcap_application_id="0";
    
    /**
     * 流程组
     */
    public String strWorkFlow_Group="";
    
    /**
     * 任务号
     */
    public String strTaskCode="";
    
    /**
     * 存储按 app_itemid 分组的组件数据
     */
    public static String EXT_TCAPDATAS = "EXT_TCAPDATAS";
    /**
     * 存储流程内全部组件
     */
    public static String EXT_TCAP_ITEMS = "EXT_TCAP_ITEMS";
    
    /**
     * 存储流程内全部组件数据列表
     */
    public static String EXT_TCAP_ITEM_L = "EXT_TCAP_ITEM_L";
    /**
     * 存储流程全部节点
     */
    public static String EXT_TCAP_NODES = "EXT_TCAP_NODES";
    /**
     * 存储项目关系
     */
    public static String EXT_TCAP_RELATION = "EXT_TCAP_RELATION";
    
    /**
     * 存储项目选择框相关项目内容
     */
    public static String EXT_TCAP_RES = "EXT_TCAP_RES";
    
    /**
     * 保存流程基本信息
     */
    public static String EXT_APPBASEINFO = "EXT_APPBASEINFO";
    /**
     * 保存流程附件数据
     */
    public static String EXT_TCAPATTACHES = "EXT_TCAPATTACHES";
    /**
     * 保存流程当前节点
     */
    public static String EXT_APP_CURRENT_NODE = "EXT_APP_CURRENT_NODE";
    
    /**
     * 保存流程当前节点流转的办理人信息
     */
    public static String EXT_APP_CURRENT_WORKCHANGE = "EXT_TCAP_WORKCHANGE";
    
    /**
     * 保存办理描述记录
     */
    public static String EXT_APP_WORKHISTORY = "EXT_TCAP_WORKHISTORY";
    
    /**
     * Key for the flat, ungrouped attachment list built by fujianAttachesData, while
     * EXT_TCAPATTACHES holds the same attachments grouped by app_itemid.
     */
    public static String EXT_FUJIAN = "EXT_TCAP_FUJIAN";
    
    /**
     * 附件组件列表
     */
    public ArrayList<singleRemoteAttacheData> fujianDataInfos;
    /**
     * One Bundle per instance, filled by every parse helper and passed out as dataMessage.obj on
     * success and on failure alike. It is never cleared, so keys from an earlier parse stay unless
     * overwritten.
     */
    public Bundle retBundle = new Bundle(); 
	
	

	public get_workflow_info()
	{
		super(optString);
		// Reads the logged-in user's id from Const.curUserInfo at construction time, so a null
		// curUserInfo makes the constructor throw.
		strUserId = Const.curUserInfo.UserId;
		 // Overrides interfaceUrl with the OA JSON interface address for this request.
		 this.interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
	}
	
	@Override
	public boolean ParsReturnData() {
        // A fresh Message on each parse, so arg1 and obj never carry over from an earlier call.
        dataMessage = new Message();
        if (this.outJsonObject != null) {
            try {
            	// optJSONObject yields null when "result" is missing or is not an object. The next
            	// call on it then throws a NullPointerException, which lands in the catch below
            	// and reports failure.
            	JSONObject rootObject = this.outJsonObject.optJSONObject("result");
            	//基本信息
            	parseBaseAppinfo(rootObject.optJSONArray("appbaseinfo"));
            	//解析tcap组件配置
            	parseTcapItems(rootObject.optJSONArray("tcap_items"));
            	//解析tcap组件数据
            	parseTcapItemDatas(rootObject.optJSONArray("tcap_datas"));
            	//解析附件信息
            	parseAttachesData(rootObject.optJSONArray("tcap_attaches"));
            	// The same tcap_attaches array is read twice: parseAttachesData above groups it by
            	// app_itemid, while this call keeps one flat list in reply order.
            	fujianAttachesData(rootObject.optJSONArray("tcap_attaches"));
            	//解析选择框信息
            	parseTcapResData(rootObject.optJSONArray("tcap_res"));
            	//解析关联关系信息
            	parseRelationItems(rootObject.optJSONArray("tcap_relation"));
            	//解析流程节点
            	parseTcapNodes(rootObject.optJSONArray("tcap_nodes"));
            	//解析流程当前节点
            	parseCurrentNode(rootObject.optJSONObject("tcap_currentnode"));
            	//解析流程当前节点流转
            	parseCurrentWorkChange(rootObject.optJSONObject("tcap_workchange"));
            	//解析流程所有节点流转信息
            	parseCurrentWorkChangeHistory(rootObject.optJSONArray("tcap_workhistory"));
            	//解析流程LIST
            	parseTcapItemDatasList(rootObject.optJSONArray("tcap_datas"));
            	// Reaching here means only that "result" existed. Sections that failed inside
            	// their helpers were logged and are simply absent from retBundle, so consumers
            	// must handle missing keys.
            	dataMessage.arg1 = 0;
                dataMessage.obj = retBundle;
                return true;
            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
                // The bundle still goes out in obj on failure, so readers must check arg1 before
                // trusting its contents.
                dataMessage.arg1 = 1;
                dataMessage.obj = retBundle;
                return false;
            }
        } else {
            // There is no reply JSON at all: the same failure code is used, and retBundle goes out
            // untouched by this parse.
            dataMessage.arg1 = 1;
            dataMessage.obj = retBundle;
            return false;
        }
    }
	
	/**
	 * 流程资源信息
	 * @param ary
	 */
    private void parseTcapResData(JSONArray ary)
    {
		// A missing tcap_res section stores nothing, so EXT_TCAP_RES is absent rather than mapped
		// to an empty map; the other helpers follow the same rule.
		if(ary == null) return;
		try
		{
			Integer aryCount = ary.length();
			
			// Groups entries by item_type and keeps reply order within each group. For example,
			// types "3","8","3" give {"3":[first,third], "8":[second]}.
			HashMap<String,ArrayList<singleItemResData>> retData = new HashMap<String,ArrayList<singleItemResData>>();
			for(int index = 0;index<aryCount;index++)
			{
				JSONObject obj = ary.getJSONObject(index);
				singleItemResData singleItem = new singleItemResData();
				singleItem.fromJson(obj);
				ArrayList<singleItemResData> names = retData.get(singleItem.item_type);
				if(names == null)
				{
					names = new ArrayList<singleItemResData>();
					retData.put(singleItem.item_type,names);
				}
				names.add(singleItem);				
			}
			// Stored only after the whole loop. If getJSONObject throws on a non-object element,
			// the key is left out entirely instead of holding a partial map.
			retBundle.putSerializable(EXT_TCAP_RES, retData);
		}
		catch(Exception exp)
		{
			LogUtil.e(LogTAG, exp.getMessage());
		}
    }
	/**
	 * 流程附件信息
	 * @param ary
	 */
    private void parseAttachesData(JSONArray ary)
    {
		if(ary == null) return;
		try
		{
			Integer aryCount = ary.length();
			
			// Same bucket-by-key pattern as parseTcapResData, keyed on each attachment's
			// app_itemid.
			HashMap<String,ArrayList<singleRemoteAttacheData>> retData = new HashMap<String,ArrayList<singleRemoteAttacheData>>();
			for(int index = 0;index<aryCount;index++)
			{
				JSONObject obj = ary.getJSONObject(index);
				singleRemoteAttacheData singleAttache = new singleRemoteAttacheData();
				singleAttache.fromJson(obj);
				ArrayList<singleRemoteAttacheData> names = retData.get(singleAttache.app_itemid);
				if(names == null)
				{
					names = new ArrayList<singleRemoteAttacheData>();
					retData.put(singleAttache.app_itemid,names);
				}
				names.add(singleAttache);				
			}
			retBundle.putSerializable(EXT_TCAPATTACHES, retData);
		}
		catch(Exception exp)
		{
			LogUtil.e(LogTAG, exp.getMessage());
		}
    }
    /**
	 * 流程附件组件信息
	 * @param ary
	 */
    private void fujianAttachesData(JSONArray ary)
    {
		if(ary == null) return;
		try
		{
			Integer aryCount = ary.length();
			// The list is created only the first time, so each further ParsReturnData call on the
			// same instance appends to the attachments already held.
			if(fujianDataInfos == null){
				fujianDataInfos = new ArrayList<singleRemoteAttacheData>();
			}
			for(int index = 0;index<aryCount;index++)
			{
				JSONObject obj = ary.getJSONObject(index);
				singleRemoteAttacheData singleAttache = new singleRemoteAttacheData();
				singleAttache.fromJson(obj);
				fujianDataInfos.add(singleAttache);
			}
			// The stored value is the fujianDataInfos field itself, which callers can also read
			// directly after parsing.
			retBundle.putSerializable(EXT_FUJIAN, fujianDataInfos);
		}
		catch(Exception exp)
		{
			LogUtil.e(LogTAG, exp.getMessage());
		}
    }
    
    /**
	 * 流程组件数据
	 * @param ary
	 */
    private void parseTcapItemDatas(JSONArray ary)
    {
		if(ary == null) return;
		try
		{
			Integer aryCount = ary.length();
			
			// Component data grouped by app_itemid; for example, rows with app_itemid
			// "12","12","15" become one list of two and one list of one. parseTcapItemDatasList
			// later stores the same rows as one ordered list.
			HashMap<String,ArrayList<singleTaskItemDataInfo>> retData = new HashMap<String,ArrayList<singleTaskItemDataInfo>>();
			for(int index = 0;index<aryCount;index++)
			{
				JSONObject obj = ary.getJSONObject(index);
				singleTaskItemDataInfo singleItem = new singleTaskItemDataInfo();
				singleItem.fromJson(obj);
				ArrayList<singleTaskItemDataInfo> names = retData.get(singleItem.app_itemid);
				if(names == null)
				{
					names = new ArrayList<singleTaskItemDataInfo>();
					retData.put(singleItem.app_itemid,names);
				}
				
				names.add(singleItem);
			}
			retBundle.putSerializable(EXT_TCAPDATAS, retData);
		}
		catch(Exception exp)
		{
			LogUtil.e(LogTAG, exp.getMessage());
		}
    }
    
    /**
   	 * 流程组件数据列表
   	 * @param ary
   	 */
       private void parseTcapItemDatasList(JSONArray ary)
       {
   		if(ary == null) return;
   		try
   		{
   			Integer aryCount = ary.length();
   			// Flat list in reply order, unlike the grouped map under EXT_TCAPDATAS.
   			ArrayList<singleTaskItemDataInfo> ret = new ArrayList<singleTaskItemDataInfo>();
   			for(int index = 0;index<aryCount;index++)
   			{
   				JSONObject obj = ary.getJSONObject(index);
   				singleTaskItemDataInfo singleItem = new singleTaskItemDataInfo();
   				singleItem.fromJson(obj);
   				ret.add(singleItem);
   			}
   			retBundle.putSerializable(EXT_TCAP_ITEM_L, ret);
   		}
   		catch(Exception exp)
   		{
   			LogUtil.e(LogTAG, exp.getMessage());
   		}
       }
    
    /**
	 * 流程组件
	 * @param ary
	 */
    private void parseTcapItems(JSONArray ary)
    {
		if(ary == null) return;
		try
		{
			Integer aryCount = ary.length();
			// Component definitions kept in reply order with no grouping.
			ArrayList<singleTaskItemInfo> retData = new ArrayList<singleTaskItemInfo>();
			for(int index = 0;index<aryCount;index++)
			{
				JSONObject obj = ary.getJSONObject(index);
				singleTaskItemInfo singleItem = new singleTaskItemInfo();
				singleItem.fromJson(obj);
				retData.add(singleItem);
			}
			retBundle.putSerializable(EXT_TCAP_ITEMS, retData);
		}
		catch(Exception exp)
		{
			LogUtil.e(LogTAG, exp.getMessage());
		}
    }
    
    private void parseBaseAppinfo(JSONArray ary)
    {
		if(ary == null) return;
		try
		{
			Integer aryCount = ary.length();
			// Only the first element becomes the base info; any extra elements are ignored, and an
			// empty array stores nothing.
			if(aryCount>0)
			{
				single_tcap_application singleItem = new single_tcap_application();
				singleItem.fromJson(ary.getJSONObject(0));
				retBundle.putSerializable(EXT_APPBASEINFO, singleItem);
			}
		}
		catch(Exception exp)
		{
			LogUtil.e(LogTAG, exp.getMessage());
		}
    }
    
    private void parseRelationItems(JSONArray ary)
    {
		if(ary == null) return;
		try
		{
			Integer aryCount = ary.length();
			// Relation rows kept in reply order with no grouping.
			ArrayList<singleItemRelationData> retData = new ArrayList<singleItemRelationData>();
			for(int index = 0;index<aryCount;index++)
			{
				JSONObject obj = ary.getJSONObject(index);
				singleItemRelationData singleItem = new singleItemRelationData();
				singleItem.fromJson(obj);
				retData.add(singleItem);
			}
			retBundle.putSerializable(EXT_TCAP_RELATION, retData);
		}
		catch(Exception exp)
		{
			LogUtil.e(LogTAG, exp.getMessage());
		}
    }
    /**
     * 解析流程当前节点
     * @param obj
     */
    private void parseCurrentNode(JSONObject obj){
    	if(obj == null) return;
		try
		{
			// Turns the object back into JSON text for initFromJson and casts the result. A parse
			// or cast failure is logged and the key is omitted.
			SingleNodeinfo singleItem = (SingleNodeinfo)new SingleNodeinfo().initFromJson(obj.toString());
			retBundle.putSerializable(EXT_APP_CURRENT_NODE, singleItem);
		}catch(Exception exp)
		{
			LogUtil.e(LogTAG, exp.getMessage());
		}
    }
    
    /**
     * 解析流程当前节点制定办理人
     * @param obj
     */
    private void parseCurrentWorkChange(JSONObject obj){
    	if(obj == null) return;
		try
		{
			
				// Uses the same text round trip as parseCurrentNode, producing one
				// Single_Application_Change.
				Single_Application_Change singleItem = (Single_Application_Change)new Single_Application_Change().initFromJson(obj.toString());
				retBundle.putSerializable(EXT_APP_CURRENT_WORKCHANGE, singleItem);
			
		}catch(Exception exp)
		{
			LogUtil.e(LogTAG, exp.getMessage());
		}
    }
    
    /**
     * 解析流程所有节点指定办理人信息
     * @param ary
     */
    private void parseCurrentWorkChangeHistory(JSONArray ary){
    	if(ary == null) return;
		try
		{
			Integer aryCount = ary.length();
			ArrayList<Single_Application_Change> retData = new ArrayList<Single_Application_Change>();
			for(int index = 0;index<aryCount;index++)
			{
				JSONObject obj = ary.getJSONObject(index);
				// Each history entry goes through the same text round trip as
				// parseCurrentWorkChange, and the list keeps reply order.
				Single_Application_Change singleItem = (Single_Application_Change)new Single_Application_Change().initFromJson(obj.toString());
				retData.add(singleItem);
			}
			retBundle.putSerializable(EXT_APP_WORKHISTORY, retData);
		}catch(Exception exp)
		{
			LogUtil.e(LogTAG, exp.getMessage());
		}
    }
    
    
    /**
     * 解析流程所有节点
     * @param ary
     */
    private void parseTcapNodes(JSONArray ary){
    	if(ary == null) return;
		try
		{
			Integer aryCount = ary.length();
			ArrayList<SingleNodeinfo> retData = new ArrayList<SingleNodeinfo>();
			for(int index = 0;index<aryCount;index++)
			{
				JSONObject obj = ary.getJSONObject(index);
				// Each node is built the same way as the current node in parseCurrentNode, and the
				// list keeps reply order.
				SingleNodeinfo singleItem = (SingleNodeinfo)new SingleNodeinfo().initFromJson(obj.toString());
				retData.add(singleItem);
			}
			retBundle.putSerializable(EXT_TCAP_NODES, retData);
		}catch(Exception exp)
		{
			LogUtil.e(LogTAG, exp.getMessage());
		}
    }
	
	@Override
	public void PacketData() {
		// A JSONException is only logged, so optData may be left holding only part of the fields.
		try
    	{
			optData.put("tcaps_id", tcaps_id);
			optData.put("tcap_class", tcap_class);
    		optData.put("tcap_application_id", tcap_application_id);
    		// The last two wire names differ from the field names: strWorkFlow_Group goes out as
    		// "tcap_group" and strTaskCode as "taskcode".
    		optData.put("tcap_group", strWorkFlow_Group);
    		optData.put("taskcode", strTaskCode);
    	}
    	catch(JSONException e)
    	{
    		LogUtil.e(LogTAG, e.getMessage());
    	}
	}

}
