package com.renvora.workflowformactivity;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 流程内控件单独内容
 *
 */
public class singleTaskItemDataInfo extends BaseSerializableData {

	/**
	 * id	流程控件id
	item_name	控件名，如申请缘由、申请人
	item_remark	控件保存时键
	item_type	流程控件id
	item_type_res	显示的导航名，G-StandMenu有可能资源图标
	item_downurl	单独资源请求路劲，T-StandMenu有可能使用menu_circle_class查询
	item_requires	是否必填
	item_status	组件默认状态
	item_val	默认值，（G-StandMenu选择的初始key值）
	dm	
	 */
	private static final long serialVersionUID = 1220088134959870455L;
	/**
	 * ID, app_parent and app_showcontent have no default and stay null unless filled. The rest
	 * default to "" or "0".
	 */
	public String ID;
	public String app_parent;
	public String app_showcontent;
	public String item_name = "";// 控件名
	public String item_remark = "";// 流程组件内容
	public String item_type = "";// 组件ID
	public String item_type_res = "";// 组件所需资源名称
	public String item_downurl = "";// 资源下载路径
	public String item_requires = "";// 是否必填
	public String item_status = "";// 组件状态
	public String item_val = "";// 组件默认值
	public String dm = "0";// 组件所属
	public String item_id = "";
	public String app_attachfilename = "";
	public String app_content = "";
	public String app_attachtype = "";
	/**
	 * Grouping key in get_workflow_info's per-component map. Records lacking it share the key "".
	 */
	public String app_itemid = "";// 父组件的id
	public String item_parent = "";
	public String app_attachpath = "";
	public String app_attachdate = "";
	public String app_attachthumburl = "";//缩略图地址
	public String app_attachurl = "";//原始地址	
}
