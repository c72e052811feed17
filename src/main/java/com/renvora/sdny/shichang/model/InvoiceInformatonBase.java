/*
 * Thirteen String fields with no defaults; fapiao_type, sqid and areaname share names with fields
 * in WuZiBase and other models, and each stays null until assigned.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class InvoiceInformatonBase extends BaseSerializableData {
    public String fapiao_type;
    public String companyname;
    public String taxcode;
    public String khh_address;
    public String bankcode;
    public String kaipiao_address;
    public String kaipiao_phone;
    public String youji_shoujianren;
    public String youji_shoujianrenphone;
    public String youji_address;
    public String sqid;
    public String areaid;
    public String areaname;
}
