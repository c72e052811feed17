/*
 * Fetches the full detail of one reimbursement workflow request and unpacks the reply into a
 * Bundle. PacketData copies the five request fields into optData. Once outJsonObject holds the
 * reply, ParsReturnData passes each section of "result" to a parser that turns JSON into model
 * objects and stores them in retBundle under the EXT_ keys. Each parser catches its own
 * exceptions, so a bad section is logged and its key is simply absent while the other sections
 * still fill in. dataMessage then carries retBundle, with arg1 set to 0 on success and 1 on
 * failure.
 */
package com.renvora.workflow.wodebaoxiao;

import android.os.Bundle;
import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;
import com.renvora.workflowformactivity.SingleNodeinfo;
import com.renvora.workflowformactivity.Single_Application_Change;
import com.renvora.workflowformactivity.singleItemRelationData;
import com.renvora.workflowformactivity.singleItemResData;
import com.renvora.workflowformactivity.singleRemoteAttacheData;
import com.renvora.workflowformactivity.singleTaskItemDataInfo;
import com.renvora.workflowformactivity.singleTaskItemInfo;
import com.renvora.workflowformactivity.single_tcap_application;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获取一个报销流程的具体信息
public class baoxiao_get_workflow extends WorkFlowJsonBase{
	
	/**
	 * Operation name handed to the base constructor; it identifies this request type.
	 */
	public static String optString="get_workflow_info";
	
	/**
	 * Reads Const.curUserInfo when the object is built, so a user must already be logged in; a
	 * null curUserInfo throws NullPointerException here.
	 */
	public baoxiao_get_workflow(){
		super(optString);
		this.strUserId = Const.curUserInfo.UserId;
		this.interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
	}

	//有关要返回的数据的定义
	public static String EXT_APPBASEINFO = "EXT_APPBASEINFO";
	public static String EXT_TCAPDATAS = "EXT_TCAPDATAS";		//HashMap<String, ArrayList<singleTaskItemDataInfo>>  //以app_itemid作为键值
	public static String EXT_TCAP_ITEMS = "EXT_TCAP_ITEMS";    //ArrayList<singleTaskItemInfo>
	public static String EXT_TCAP_ITEM_L = "EXT_TCAP_ITEM_L";  //单列数据列表，以供保存的时候用
	public static String EXT_TCAPATTACHES = "EXT_TCAPATTACHES";	//HashMap<String, ArrayList<singleRemoteAttacheData>>  //以app_itemid作为键值
	public static String EXT_FUJIAN = "EXT_TCAP_FUJIAN";//ArrayList<singleRemoteAttacheData>
	public static String EXT_TCAP_RES = "EXT_TCAP_RES";  //HashMap<String,ArrayList<singleItemResData>>  //以item_type作为键值
	public static String EXT_TCAP_RELATION = "EXT_TCAP_RELATION";//ArrayList<singleItemRelationData>
	public static String EXT_TCAP_NODES = "EXT_TCAP_NODES";				//工作流节点列表
	public static String EXT_APP_CURRENT_NODE = "EXT_APP_CURRENT_NODE";		//当前工作流节点
	public static String EXT_APP_CURRENT_WORKCHANGE = "EXT_TCAP_WORKCHANGE";    //当前的审批情况
	public static String EXT_APP_WORKHISTORY = "EXT_TCAP_WORKHISTORY";			//历史的审批情况

	/**
	 * Filled by the parse methods and sent as dataMessage.obj on both success and failure, so a
	 * receiver can get an empty or partly filled bundle. It is never cleared, so reusing one
	 * instance keeps keys from an earlier reply.
	 */
	public Bundle retBundle=new Bundle();
	
	//需要传入的参数
	public String tcaps_id="0";
	/**
	 * These request fields default to "0" or empty and are read only in PacketData, so they must
	 * be set before the request is packed.
	 */
	public String tcap_class="0";
	public String tcap_application_id="0";
	public String strWorkFlow_Group="";  //工作流的类型
	public String strTaskCode="";		//工作流的机构号，带业务区

	@Override
	public boolean ParsReturnData() {
		
		// A fresh Message on every parse keeps arg1 and obj from an earlier call out of this
		// result.
		dataMessage = new Message();
		
		// With no reply at all, failure is reported along with the bundle as it stands.
		if(this.outJsonObject==null){
			dataMessage.arg1=1;
			dataMessage.obj=retBundle;
			return false;
		}
		
		try {
			// optJSONObject returns null when "result" is missing; the next line then throws
			// NullPointerException, which the catch below turns into arg1 = 1.
			JSONObject results=this.outJsonObject.optJSONObject("result");
			// Each parser writes its own key, so their order does not change the bundle;
			// tcap_datas is read twice, grouped here and as a flat list at the end.
			this.parseBaseAppinfo(results.optJSONArray("appbaseinfo"));
			this.parseTcapItems(results.optJSONArray("tcap_items"));
			this.parseTcapItemDatas(results.optJSONArray("tcap_datas"));
			this.parseAttachesData(results.optJSONArray("tcap_attaches"));
			this.parseTcapResData(results.optJSONArray("tcap_res"));
			this.parseRelationItems(results.optJSONArray("tcap_relation"));
			this.parseTcapNodes(results.optJSONArray("tcap_nodes"));
			this.parseCurrentNode(results.optJSONObject("tcap_currentnode"));
			this.parseCurrentWorkChange(results.optJSONObject("tcap_workchange"));
			this.parseCurrentWorkChangeHistory(results.optJSONArray("tcap_workhistory"));
			this.parseTcapItemDatasList(results.optJSONArray("tcap_datas"));
			
			// arg1 is 0 even when single sections failed, because each parser logs and swallows
			// its own errors; callers should check that the keys they need exist.
			dataMessage.arg1 = 0;
			dataMessage.obj = retBundle;
			return true;
		} catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
			dataMessage.arg1=1;
			dataMessage.obj=retBundle;
		}
		
		return false;
	}
	
	//解析工作流的资源数据  json转成成对象
	private void parseTcapResData(JSONArray itemsArray){
		if(null==itemsArray) return;
		
		try {
			Integer item_count = itemsArray.length();
			singleItemResData aData;
			// The cast to Serializable in the put below works because HashMap and ArrayList are
			// both Serializable.
			Map<String,ArrayList<singleItemResData>> singleItemResData_map = new HashMap<String,ArrayList<singleItemResData>>(); //以item_type 作为键值
			ArrayList<singleItemResData> single_singleItemResData ; //同一item_type的资源数据
			
			for(Integer i = 0;i< item_count;i++){
				aData = new singleItemResData();
				JSONObject jsonObject = itemsArray.getJSONObject(i);
				aData.fromJson(jsonObject);
				
				//整理数据
				single_singleItemResData = singleItemResData_map.get(aData.item_type);
				// The first entry of a type creates its list, and later entries of that type are
				// appended to it.
				if(null==single_singleItemResData){
					single_singleItemResData = new ArrayList<singleItemResData>();
					singleItemResData_map.put(aData.item_type, single_singleItemResData);
				}
				
				single_singleItemResData.add(aData);
			}
			
			// The map is stored only after the whole loop. If one element is not a JSON object,
			// getJSONObject throws, this put is skipped and EXT_TCAP_RES stays absent.
			retBundle.putSerializable(EXT_TCAP_RES, (Serializable) singleItemResData_map);
			
		} catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
	}
	
	//解析工作流的附件数据  json转成成对象
	private void parseAttachesData(JSONArray itemsArray){
		if(null==itemsArray) return;
		
		try {
			Integer item_count = itemsArray.length();
			singleRemoteAttacheData aData;
			Map<String,ArrayList<singleRemoteAttacheData>> singleRemoteAttacheDatas_map = new HashMap<String,ArrayList<singleRemoteAttacheData>>(); //以app_itemid 作为键值
			ArrayList<singleRemoteAttacheData> singleRemoteAttacheData_list ; //同一app_itemid的附件数据
			
			for(Integer i = 0;i< item_count;i++){
				aData = new singleRemoteAttacheData();
				JSONObject jsonObject = itemsArray.getJSONObject(i);
				aData.fromJson(jsonObject);
				
				//整理数据
				singleRemoteAttacheData_list = singleRemoteAttacheDatas_map.get(aData.app_itemid);
				if(null==singleRemoteAttacheData_list){
					singleRemoteAttacheData_list = new ArrayList<singleRemoteAttacheData>();
					singleRemoteAttacheDatas_map.put(aData.app_itemid, singleRemoteAttacheData_list);
				}
				
				singleRemoteAttacheData_list.add(aData);
			}
			
			retBundle.putSerializable(EXT_TCAPATTACHES,(Serializable) singleRemoteAttacheDatas_map);
			
		} catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
		return;
	}
	
	//附件
	public ArrayList<singleRemoteAttacheData> fujianDataInfos;
	private void fujianAttachesData(JSONArray itemsArray){
		if(null==itemsArray) return;
		
		try {
			Integer item_count = itemsArray.length();
			singleRemoteAttacheData aData;
			if(null==fujianDataInfos) {
				fujianDataInfos = new ArrayList<singleRemoteAttacheData>();
			}
			
			for(Integer i = 0;i< item_count;i++){
				aData = new singleRemoteAttacheData();
				JSONObject jsonObject = itemsArray.getJSONObject(i);
				aData.fromJson(jsonObject);
				
				//整理数据
				fujianDataInfos.add(aData);
			}
			
			retBundle.putSerializable(EXT_FUJIAN, fujianDataInfos);
		} catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
		
		return;
	}
	
	//解析工作流的数据 json转成成对象
	private void parseTcapItemDatas(JSONArray itemsArray){
		if(null==itemsArray) return;
		
		try {
			Integer item_count = itemsArray.length();
			singleTaskItemDataInfo aData;
			Map<String,ArrayList<singleTaskItemDataInfo>> singleTaskItemDataInfo_map = new HashMap<String,ArrayList<singleTaskItemDataInfo>>(); //以app_itemid 作为键值
			ArrayList<singleTaskItemDataInfo> singleTaskItemData_list ; //同一app_itemid的TaskItemDatas
			
			for(Integer i = 0;i< item_count;i++){
				aData = new singleTaskItemDataInfo();
				JSONObject jsonObject = itemsArray.getJSONObject(i);
				aData.fromJson(jsonObject);
				
				//整理数据
				singleTaskItemData_list = singleTaskItemDataInfo_map.get(aData.app_itemid);
				if(null==singleTaskItemData_list){
					singleTaskItemData_list = new ArrayList<singleTaskItemDataInfo>();
					singleTaskItemDataInfo_map.put(aData.app_itemid, singleTaskItemData_list);
				}
				
				singleTaskItemData_list.add(aData);
			}
			
			retBundle.putSerializable(EXT_TCAPDATAS, (Serializable)singleTaskItemDataInfo_map);
		} catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
	}
	
	//解析工作流的数据列表，以供保存用
	private void parseTcapItemDatasList(JSONArray itemsArray){
		if(null==itemsArray) return;
		
		try {
			Integer item_count = itemsArray.length();
			singleTaskItemDataInfo aData;
			ArrayList<singleTaskItemDataInfo> singleTaskItemData_list = new ArrayList<singleTaskItemDataInfo>();
			
			for(Integer i = 0;i< item_count;i++){
				
				aData = new singleTaskItemDataInfo();
				JSONObject jsonObject = itemsArray.getJSONObject(i);
				aData.fromJson(jsonObject);
				
				singleTaskItemData_list.add(aData);
			}
			
			retBundle.putSerializable(EXT_TCAP_ITEM_L, (Serializable)singleTaskItemData_list);
		} catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
	}
	
	//解析工作流的目标和。项目资料 json转对象
	private void parseTcapItems(JSONArray itemsArray){
		if(null==itemsArray) return;
		
		try {
			Integer item_count = itemsArray.length();
			singleTaskItemInfo aItem;
			ArrayList<singleTaskItemInfo> aItems = new ArrayList<singleTaskItemInfo>(); 
			
			for(Integer i = 0;i< item_count;i++){
				aItem = new singleTaskItemInfo();
				JSONObject jsonObject = itemsArray.getJSONObject(i);
				aItem.fromJson(jsonObject);
								
				aItems.add(aItem);
			}
			
			retBundle.putSerializable(EXT_TCAP_ITEMS, (Serializable)aItems);
		} catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
		
		return;
	}
	
	//解析工作流的基本信息 json转对象
	private void parseBaseAppinfo(JSONArray appbaseInfo){
		if(null==appbaseInfo) return;
		try {
			if(appbaseInfo.length() > 0 ){
				single_tcap_application  appbaseinfo = new single_tcap_application();
				appbaseinfo.fromJson(appbaseInfo.getJSONObject(0));
				
				retBundle.putSerializable(EXT_APPBASEINFO, (Serializable)appbaseinfo);
			}
		} catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
		
		return;
	}
	
	//解析工作流的数据对应关系   json转成成对象
	private void parseRelationItems(JSONArray itemsArray){
		if(null==itemsArray) return;
		
		try {
			Integer item_count = itemsArray.length();
			singleItemRelationData aData;
			ArrayList<singleItemRelationData>  tcap_relations = new ArrayList<singleItemRelationData>(); 
			
			for(Integer i = 0;i< item_count;i++){
				aData = new singleItemRelationData();
				JSONObject jsonObject = itemsArray.getJSONObject(i);
				aData.fromJson(jsonObject);
				
				tcap_relations.add(aData);
			}
			
			retBundle.putSerializable(EXT_TCAP_RELATION, (Serializable) tcap_relations);
		} catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
		
		return;
	}
	
	//解析工作流的 当前节点信息 json转object
	private void parseCurrentNode(JSONObject currentNode){
		if(null==currentNode) return ;
		
		try {
			SingleNodeinfo  snodeInfoObject = (SingleNodeinfo) new SingleNodeinfo().initFromJson(currentNode.toString());
			retBundle.putSerializable(EXT_APP_CURRENT_NODE, snodeInfoObject);
		} catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
		
		return ;
	}
	
	//解析工作流的 当前审批情况
	private void parseCurrentWorkChange(JSONObject curWChangeObject){
		if(null==curWChangeObject) return ;
		
		try {
			Single_Application_Change  workchange  = (Single_Application_Change) new Single_Application_Change().initFromJson(curWChangeObject.toString());
			retBundle.putSerializable(EXT_APP_CURRENT_WORKCHANGE, workchange);
		} catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
		
		return ;
	}
	
	//所有审批的历史
	private void parseCurrentWorkChangeHistory(JSONArray aWChangeArray){
		if(null==aWChangeArray) return;
		
		try {
			Integer nodeinfo_count = aWChangeArray.length();
			ArrayList<Single_Application_Change> allWorkChanges = new ArrayList<Single_Application_Change>();
			
			for(Integer i=0;i<nodeinfo_count;i++){
				JSONObject jsonObject = aWChangeArray.getJSONObject(i);
				Single_Application_Change  workchange  = (Single_Application_Change) new Single_Application_Change().initFromJson(jsonObject.toString());
				allWorkChanges.add(workchange);
			}
			
			retBundle.putSerializable(EXT_APP_WORKHISTORY, allWorkChanges);
		} catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
		
		return;
	}
	
	//解析工作流的节点 json 转换成成对象
	private void parseTcapNodes(JSONArray nodesArray){
		if(null==nodesArray) return;
		
		try {
			Integer nodeinfo_count = nodesArray.length();
			ArrayList<SingleNodeinfo> tcapNodes = new ArrayList<SingleNodeinfo>();
			
			for(Integer i=0;i<nodeinfo_count;i++){
				SingleNodeinfo wnode = new SingleNodeinfo();
				JSONObject jsonObject = nodesArray.getJSONObject(i);
				
				// The object returned by initFromJson replaces wnode, so the returned instance is
				// the one that goes into the list.
				wnode = (SingleNodeinfo) wnode.initFromJson(jsonObject.toString());
				
				tcapNodes.add(wnode);
			}
			
			retBundle.putSerializable(EXT_TCAP_NODES, tcapNodes);
		} catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
		
		return;
	}
	
	/**
	 * If any put throws, the keys after it are not added and the error is only logged, so the
	 * request goes out with partial parameters.
	 */
	@Override
	public void PacketData() {
		try {
			//使用包裹的参数
			this.optData.put("tcaps_id",tcaps_id) ;
			this.optData.put("tcap_class",tcap_class);
			this.optData.put("tcap_application_id",tcap_application_id);
			this.optData.put("tcap_group",strWorkFlow_Group);//工作流的类型
			this.optData.put("taskcode",strTaskCode);		 //工作流的机构号，带业务区在内
		} catch (JSONException e) {
			LogUtil.e(LogTAG, e.getMessage());
		}
	}
}
