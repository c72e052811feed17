package com.renvora.workflowformactivity;

import com.renvora.plat.dataopt.BaseSerializableData;

/** 
 * 流程数据
 */
public class singleTcapData extends BaseSerializableData {
	/**
	 * id 流程id，必须，当前组织的唯一
		tcap_name	流程名称，注意唯一
		tcap_group	流程的组（0=子流程、1=流程、2=total）
		tcap_type	流程的图标分类
		tcap_class	流程类别（文件系列、采购报销系列）
		tcap_workflow	流程步骤id，必须，无操作空
		tcap_status	当前流程的状态
		tcap_detail	流程详情
		OrgId	组织id
		dm	流程状态二级类型
	 */

	private static final long serialVersionUID = -4917418767375102641L;
	public String ID = "0";
	public String tcap_name = "";
	/**
	 * Defaults to "2", which the notes above list as "total" (0 = sub-flow, 1 = flow).
	 */
	public String tcap_group = "2";
	public String tcap_type = "";
	public String tcap_class = "";
	public String tcap_workflow = "";
	public String tcap_status = "";
	public String tcap_detail = "";
	public String OrgId = "";
	public String dm = "0";
	
}
