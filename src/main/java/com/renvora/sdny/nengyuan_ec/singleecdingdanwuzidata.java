/*
 * Holds one record as String fields and defines no methods. Every field starts as an empty string
 * except isarrival and isdaohuo_auto.
 */
package com.renvora.sdny.nengyuan_ec;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleecdingdanwuzidata extends BaseSerializableData
{

	/**
	 * 订单物资数据类
	 */
	private static final long serialVersionUID = 1L;
	public String id = "";
	public String orderid = "";
	public String bstae = "";
	public String ebeln = "";
	public String ebelp = "";
	public String elikz = "";
	public String eloek = "";
	public String flgort = "";
	public String fmatnr = "";
	public String fwerks = "";
	public String jldw = "";
	public String kbetr = "";
	public String konnr = "";
	public String ktpnr = "";
	public String lgort = "";
	public String matnr = "";
	public String meins = "";
	public String menge = "";
	public String mwskz = "";
	public String netpr = "";
	public String txz01 = "";
	public String werks = "";
	public String wzstr1 = "";
	public String ylzd3 = "";
	public String ylzd4 = "";
	public String ylzd5 = "";
	public String eindt = "";
	/**
	 * This field has no initializer, so isarrival starts as null, unlike the fields above, and
	 * code reading it must allow for null.
	 */
	public String isarrival;
	public String times = "";

    /**
     * Like isarrival, this starts as null until assigned.
     */
    public String isdaohuo_auto;
}
