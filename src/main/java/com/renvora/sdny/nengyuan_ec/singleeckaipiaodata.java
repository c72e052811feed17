/*
 * Holds one record as String fields that start empty, all named in upper case except ct.
 * singleeckaipiaowuzidata repeats every one of them in lower case, apart from the XINGHAO,
 * SHULIANG and JINE groups.
 */
package com.renvora.sdny.nengyuan_ec;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleeckaipiaodata extends BaseSerializableData {

    /**
     * 开票数据类
     */
    private static final long serialVersionUID = 1L;
    public String ZCZZS = "";
    public String ZTZDH = "";

    public String BUKRS = "";
    public String EKORG = "";
    public String EKGRP = "";
    public String FEKGRP = "";
    public String LIFNR = "";
    public String EBELN = "";
    public String EBELP = "";
    public String BELNR = "";
    public String BUZEI = "";
    public String BWART = "";
    public String SHKZG = "";
    public String MATNR = "";
    public String MENGE = "";
    public String ZTZKPL = "";
    public String ZYTZKPL = "";
    public String ZYJSL = "";
    public String ZHSJE = "";
    public String ZSL = "";
    public String ZSE = "";
    public String ZWSJE = "";
    public String WAERS = "";
    public String YLZD1 = "";
    public String YLZD2 = "";
    public String YLZD3 = "";
    public String YLZD4 = "";
    public String YLZD5 = "";
    public String MJAHR = "";
    public String ZHSDJ = "";
    public String ZWSDJ = "";
    /**
     * ct is the only lower-case name in this class.
     */
    public String ct = "";
    /**
     * XINGHAO, SHULIANG and JINE come in three groups that share suffixes 1 to 3, so a record
     * holds at most three such groups.
     */
    public String XINGHAO1 = "";
    public String SHULIANG1 = "";
    public String JINE1 = "";
    public String XINGHAO2 = "";
    public String SHULIANG2 = "";
    public String JINE2 = "";
    public String XINGHAO3 = "";
    public String SHULIANG3 = "";
    public String JINE3 = "";
}
