/*
 * Holds one record as String fields that start empty and has no methods. Six of the fields have an
 * f-prefixed twin (bsart, bukrs, ekgrp, ekorg, lifnr, waers), and each twin is stored separately
 * from its plain field.
 */
package com.renvora.sdny.nengyuan_ec;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleecdingdandata extends BaseSerializableData {

    /**
     * 订单数据类
     */
    private static final long serialVersionUID = 1L;
    public String id = "";
    public String bsart = "";
    public String bukrs = "";
    public String ebeln = "";
    public String ekgrp = "";
    public String ekorg = "";
    public String ernam = "";
    public String fbsart = "";
    public String fbukrs = "";
    public String fekgrp = "";
    public String fekorg = "";
    public String flifnr = "";
    public String fwaers = "";
    public String lifnr = "";
    public String text = "";
    public String waers = "";
    public String wkurs = "";
    public String ylzd1 = "";
    public String ylzd2 = "";
    public String zczzs = "";
    public String ct = "";
    /**
     * The three numbered wuliao slots match shuliang1 to shuliang3 by suffix, and a fourth pair
     * has no field to go in.
     */
    public String wuliao1 = "";
    public String wuliao2 = "";
    public String wuliao3 = "";
    public String shuliang1 = "";
    public String shuliang2 = "";
    public String shuliang3 = "";
    public String isarrival = "";
    public String bedat = "";
    public String times = "";
    public String isdaohuo_auto = "";
}
