/*
 * One product-type row, filled from a JSON object and serializable so it can travel in an intent
 * Bundle.
 */
package com.renvora.sdny.fabuwuzi;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleleibiedata extends BaseSerializableData {

	private static final long serialVersionUID = 1L;

	public String id="";
	public String leixing_name="";
	public String lx_shortname="";
	public String leixing_pic="";
	public String beizhu_shuoming="";

}
