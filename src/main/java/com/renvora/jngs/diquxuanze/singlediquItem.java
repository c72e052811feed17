/*
 * One region record, passed in Bundle extras and broadcasts. city_level must be a digit string,
 * because the region activity parses it with Integer.valueOf.
 */
package com.renvora.jngs.diquxuanze;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlediquItem extends BaseSerializableData{
	private static final long serialVersionUID = 1L;
	public String areaid; //地区编码
	public String city_name; //地区名称
	public String city_pinyin; //地区拼音
	public String city_quhao; //地区区号
	public String city_postcode; //地区邮政编码
	public String city_shotname; //地区简称
	public String city_level; //地区级别
	public String parent_code; //父地区编码

}
