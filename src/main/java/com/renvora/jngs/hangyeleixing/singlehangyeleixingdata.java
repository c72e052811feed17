/*
 * Serializable industry type record; gethangyeleixingData fills it from JSON and the list activity
 * returns it to its caller in the "datas" extra.
 */
package com.renvora.jngs.hangyeleixing;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlehangyeleixingdata extends BaseSerializableData {
	private static final long serialVersionUID = 1L;
	// 项目id
	public String id = "";
	// 行业类型
	public String leixing_name = "";
	// 行业类型图片
	public String leixing_pic = "";
	// 行业类型小图标
	public String leixing_icon = "";
	// 备注说明
	public String beizhu_shuoming = "";
	// 背景色
	public String backgroundcolor = "";
}
