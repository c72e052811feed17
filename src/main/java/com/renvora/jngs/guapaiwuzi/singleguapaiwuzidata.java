/*
 * Serializable record for one listed goods item, with every field a String that defaults to "".
 * The edit screen reads it from the detail load's message, shows most fields, and sends id, sq_id
 * and shangpin_leibie back unchanged on save.
 */
package com.renvora.jngs.guapaiwuzi;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleguapaiwuzidata extends BaseSerializableData {
	private static final long serialVersionUID = 1L;
	// 项目id
	public String id = "";
	// 商圈id
	public String sq_id = "";
	// 用户id
	public String usr_id = "";
	public String shangpin_name = "";
	public String shangpin_img = "";
	public String shangpin_leibie = ""; //商品类别
	public String leixing_name="";
	public String shangpin_xinghao = ""; //商品型号
	public String shangpin_address = "";
	public String shangpin_price = "";
	public String shangpin_unit = ""; //商品单位
	public String liulan_count = "";
	public String shangpin_spec = "";// 商品规格
	public String shangpin_spec1 ="";
	public String shangpin_desc = "";// 描述
	/**
	 * Shown by the edit screen as the publish time.
	 */
	public String shangpin_ct = "";
	public String shangpin_dm = "";
	public String sq_name = "";
	public String usr_nicheng = "";
	public String picurl = "";
	public String thumpicurl = "";
}
