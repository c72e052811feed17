/*
 * Holds one record in eleven String fields that start empty, the same fields that singledaohuodata
 * declares. The two are separate types, so neither can stand in for the other.
 */
package com.renvora.sdny.nengyuan_ec;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleecxunjiajingjiadata extends BaseSerializableData
{

	/**
	 * 询价竞价数据类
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
