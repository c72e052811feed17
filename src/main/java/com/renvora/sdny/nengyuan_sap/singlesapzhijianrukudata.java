/*
 * Holds one quality-inspection inbound line. It has the SAP receipt columns also found in
 * singlesapshouhuodata, plus MENGE_LEFT, LFIMG, RK_SL, the INN_EBELN/INN_EBELP pair and the
 * older-document values from DH_MBLNR to DHPZ_L. Quantities are strings, so they must be parsed
 * before arithmetic. An unset value is "" rather than null, and locationBeans is the only instance
 * field left null.
 */
package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;
import com.renvora.sdny.gongxiangcangku.bean.InventoryLocationBean;

import java.util.ArrayList;

public class singlesapzhijianrukudata extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
    /**
     * These header values come before the receipt columns. Unlike singlesapshouhuodata, this class
     * has no LGORT_old pair, but it adds ZMSG_S1, BATCH and the ERNAM/EKNAM voucher names.
     */
    public String MENGE_LEFT="";
    public String LFIMG="";
    //入库数量
    public String RK_SL="";
    public String INN_EBELN="";
    public String INN_EBELP="";
    public String BUTXT="";
    public String BLDAT="";
    public String BUDAT="";


    public String id = "";
    public String EBELN = "";
    public String EBELP = "";
    public String KNTTP = "";
    public String BSART = "";
    public String BSART_T = "";
    public String LIFNR = "";
    public String LIFNR_T = "";
    public String EKGRP = "";
    public String EKGRP_T = "";
    public String ZJHLX = "";
    public String AEDAT = "";
    public String ZDDSL = "";
    public String ZYDHS = "";
    public String ZYRKS = "";
    public String ZWDHS = "";
    public String ZWRKS = "";
    public String ZYDWR = "";
    public String WERKS = "";
    public String WERKS_T = "";
    public String LGORT = "";
    public String LGORT_T = "";
    public String AFNAM = "";
    public String MATNR = "";
    public String MAKTX = "";
    public String ZGGXH = "";
    public String CHARG = "";
    public String ZMSG_S1 = "";
    public String MEINS = "";
    public String MSEHL = "";
    public String VBELN = "";
    public String POSNR = "";
    public String HSDAT = "";
    public String VFDAT = "";
    public String MENGE = "";
    public String ZBCRK = "";
    public String NETPR = "";
    public String ZBCDH = "";
    public String INN_DDBM = "";
    public String INN_DDXM = "";
    public String INN_ZSTYPE = "";
    public String INN_LIFNR = "";
    public String INN_BEDNR = "";
    public String ZJYGC = "";
    public String ZJYGC_T = "";
    public String ZJYCK = "";
    public String ZJYCK_T = "";
    public String INN_MENGE = "";
    public String ZBCJY = "";
    public String ZYL01 = "";
    public String ZYL02 = "";
    public String ZYL03 = "";
    public String ZYL04 = "";
    public String ZYL05 = "";
    public String NETPR2 = "";
    public String BRTWR = "";
    /**
     * Defaults to "2", so every new row carries that type without being set.
     */
    public String type = "2";
    public String message = "";
    public String zsjsl = "";
    public String ruku_amount = "";
    public String daohuo_amount = "";
    public String ruku_time = "";
    public String daohuo_time = "";
    public String factoryid = "";
    public String BATCH = "";
    /**
     *老的凭证号
     */
    public String DH_MBLNR = "";
    /**
     *老的 MBLNR0
     */
    public String MBLNR0 = "";
    /**
     *老的MJAHR0
     */
    public String MJAHR0 = "";
    /**
     *老的ZEILE0
     */
    public String ZEILE0 = "";

    /**
     * 老的二维码
     */
    public String DHPZ_L = "";

    // 凭证上的名称 经办人
    public String ERNAM="";

    // 凭证上的名称 采购组织名称
    public String EKNAM="";

    /**
     * 扫过的数量 或输入的
     */
    public String sjcount = "";
    /**
     * Package-private and uninitialized, so it stays null unless code in this package assigns it;
     * readers need a null check before iterating.
     */
    ArrayList<InventoryLocationBean> locationBeans;

}
