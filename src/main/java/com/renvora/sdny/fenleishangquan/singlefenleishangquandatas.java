/*
 * Serializable list row whose fields all default to "", so the adapter's string checks see empty
 * values instead of null for any field the data never sets. A tapped row is passed whole as the
 * "shangquandata" extra.
 */
package com.renvora.sdny.fenleishangquan;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlefenleishangquandatas extends BaseSerializableData{

	private static final long serialVersionUID = 1L;

	public String id = "";
	public String sq_name = "";
	public String usr_id = "";
	public String is_renzheng = "";
	public String sq_ct = "";
	public String sq_renzhengtime = "";
	public String sq_headimg = "";
	public String sq_type = "";
	public String sq_leibie = "";
	public String usr_account = "";
	public String usr_nicheng = "";
	public String usr_headimg = "";

	/**
	 * Colour of the list circle, assigned by FenLeiPririVex_activity.
	 */
	public String leftviewcolor = "";
}
