/*
 * Serializable bag of public fields shared by the car-use adapters and the task-history parser.
 * String fields stay null until assigned, so adapters concatenating unset fields show the text
 * "null".
 */
package com.renvora.jngs.tongzhi;

import com.renvora.plat.dataopt.BaseSerializableData;

/*******************************************************
 * 用车申请信息交互类
 */
public class singledata extends BaseSerializableData{
	/**
	 * A fixed id of -1 keeps serialized forms compatible only while it stays unchanged.
	 */
	private static final long serialVersionUID = -1;
	
	public String id,name,phone
	,time1,time2,remark,state,cartype,deal_tcapname,company_name,datetime;
	
	public int remain,counts;
	
	public String app_title,app_content,app_order_date,app_workstep,app_date,app_receiverids,app_fromsgyid;
	
	public String fromname,appid,carname,revname,nsrid,tcp_id,nextid,newremark;
	
	public String use,change_date;
	
	public String item_name,jujue,stateString;
}
