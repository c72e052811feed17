package com.renvora.workflowformactivity;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleItemResData extends BaseSerializableData {
	/**
	 * 选择框组件单独待绑定的数据
	 */
	private static final long serialVersionUID = -7478601214049973144L;
	/**
	 * id	id必须，
	item_type	组件类型item_type
	item_name	名称
	item_value	选择的数据【主表列名=initkey】
	dm	备用
	 */
	public String id = "0";
	/**
	 * Used as the grouping key in get_workflow_info. Entries left at "0" all fall into one group.
	 */
	public String item_type = "0";// 组件类型
	public String item_name = "0";// 数据
	public String item_value = "";
	public String dm = "0";
}
