/*
 * Holds one record in eleven String fields that start empty. singleecxunjiajingjiadata declares
 * exactly the same fields, and changing one class does not change the other.
 */
package com.renvora.sdny.nengyuan_ec;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singledaohuodata extends BaseSerializableData
{

	/**
	 * 到货数据类
	 */
	private static final long serialVersionUID = 1L;
	public String id = "";
	public String ccid = "";
	public String ccmc = "";
	public String hydm = "";
	public String hyqc = "";

	public String dxflag = "";
	public String jssj = "";
	public String ylzd1 = "";
	public String ylzd2 = "";
	public String ylzd3 = "";
	
	public String zb_uid = "";

}
