/*
 * Holds one order row as public String fields, numeric and flag values included, so consumers such
 * as ShouHuoAdapter parse them themselves.
 */
package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;

public class ShouHuoData extends BaseSerializableData {
    public String ylzd1;
    public String ylzd2;
    public String id;
    public String ebeln;
    public String bukrs;
    public String bsart;
    public String lifnr;
    public String flifnr;
    public String fbukrs;
    public String fbsart;
    public String ekorg;
    public String waers;
    public String fekorg;
    public String fekgrp;
    public String fwaers;
    public String Row;
    public String text;
    public String ekgrp;
    public String wkurs;
    public String daohuo_total;
    public String daohuo_failure;
    public String zczzs;
    public String dongjie_uid;
    public String dongjie_remark;
    public String delay_uid;
    public String arrival_uid;
    public String times;
    public String realtimes;
    public String ct;
    public String ernam;
    /**
     * ShouHuoAdapter treats only "1" as frozen.
     */
    public String isdongjie;
    public String delaytime;
    public String isarrival;
    public String auto_daohuotime;
    /**
     * Must be null or integer text; ShouHuoAdapter parses it with Integer.valueOf and shows
     * negatives as expired.
     */
    public String auto_leaveday;
    public String arrivaltime;
}
