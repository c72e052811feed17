/*
 * Holds one record as lower-case String fields that start empty. It covers every field of
 * singleeckaipiaodata except the XINGHAO, SHULIANG and JINE groups. It also adds id, fbukrs,
 * fekorg, flifnr, fwaers, jldw, wzmc and wzstr1. The names differ in case from that class, so
 * anything that matches fields by exact name treats the two classes as unrelated.
 */
package com.renvora.sdny.nengyuan_ec;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleeckaipiaowuzidata extends BaseSerializableData
{

	/**
	 * 开票物资数据类
	 */
	private static final long serialVersionUID = 1L;
	public String id = "";
	public String belnr = "";
	public String bukrs = "";
	public String buzei = "";
	public String bwart = "";
	public String ebeln = "";
	public String ebelp = "";
	public String ekgrp = "";
	public String ekorg = "";
	public String fbukrs = "";
	public String fekgrp = "";
	public String fekorg = "";
	public String flifnr = "";
	public String fwaers = "";
	public String jldw = "";
	public String lifnr = "";
	public String matnr = "";
	public String menge = "";
	public String mjahr = "";
	public String shkzg = "";
	public String waers = "";
	public String wzmc = "";
	public String wzstr1 = "";
	public String ylzd1 = "";
	public String ylzd2 = "";
	public String ylzd3 = "";
	public String ylzd4 = "";
	public String ylzd5 = "";
	public String zczzs = "";
	public String zhsdj = "";
	public String zhsje = "";
	public String zse = "";
	public String zsl = "";
	public String ztzdh = "";
	public String ztzkpl = "";
	public String zwsdj = "";
	public String zwsje = "";
	public String zyjsl = "";
	public String zytzkpl = "";
	public String ct = "";

}
