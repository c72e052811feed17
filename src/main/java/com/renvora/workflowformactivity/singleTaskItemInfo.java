package com.renvora.workflowformactivity;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 流程内控件的信息
 */
public class singleTaskItemInfo extends BaseSerializableData {

	/**
	 * id	流程控件id
	parent	父控件，根控件为0
	item_name	控件名，如申请缘由、申请人
	item_remark	控件保存时键
	item_type	流程控件id
	item_type_res	显示的导航名，G-StandMenu有可能资源图标
	item_downurl	单独资源请求路劲，T-StandMenu有可能使用menu_circle_class查询
	item_requires	是否必填
	item_status	组件默认状态
	item_val	默认值，（G-StandMenu选择的初始key值）
	item_limitstep	显示节点，优先级低于item_status，默认显示
	dm	
	 */
	private static final long serialVersionUID = 4473560719604329687L;
	/**
	 * ID and parent have no default and stay null unless filled. Per the notes above, a root
	 * component has parent "0".
	 */
	public String ID;
	public String parent;
	public String item_name = "";// 控件名
	public String item_remark = "";//流程组件内容
	public String item_type = "";//组件ID
	public String item_type_res = "";//组件所需资源名称
	public String item_downurl = ""; //资源下载路径
	public String item_requires = "";//是否必填
	public String item_status = "";//组件状态
	public String item_val = "";//组件默认值
	/**
	 * Defaults to "0". Per the notes above, item_status takes precedence over it.
	 */
	public String item_limitstep = "0";//显示节点列表
	public String dm = "0";//组件所属
	public String content = "";
	public String app_attachdate = "";

}
