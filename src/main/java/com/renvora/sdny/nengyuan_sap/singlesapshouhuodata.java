/*
 * Carries one SAP goods-receipt line as strings: purchase document and item, supplier, plant,
 * storage location, material, quantities and amounts. The LGORT_old and LGORT_T_old pair keeps an
 * earlier storage location beside LGORT and LGORT_T. Every String field starts as "", so reading
 * one never gives null, but locationBeans starts as null. Quantities such as ZDDSL or sjcount must
 * be parsed before any arithmetic.
 */
package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;
import com.renvora.sdny.gongxiangcangku.bean.InventoryLocationBean;

import java.util.ArrayList;

 public class singlesapshouhuodata extends BaseSerializableData {

    /**
     * If instances are Java-serialized, this fixed value keeps older streams loadable after fields
     * change. Fields missing from a stream then get Java defaults, not the "" initializers.
     */
    private static final long serialVersionUID = 1L;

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
    /**
     * 老的 存储地的编码
     */
    public String LGORT_old ="";
    /**
     * 老的存储地的描述
     */
    public String LGORT_T_old ="";

    public String AFNAM = "";
    public String MATNR = "";
    public String MAKTX = "";
    public String ZGGXH = "";
    public String CHARG = "";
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
     * type starts as "2" rather than empty, so a new row already carries that value.
     */
    public String type = "2";
    public String message = "";
    public String zsjsl = "";
    public String ruku_amount = "";
    public String daohuo_amount = "";
    public String ruku_time = "";
    public String daohuo_time = "";
    public String factoryid = "";
    /**
     * 扫过的数量 或输入的
     */
    public String sjcount = "";
    /**
     * Package-private and never initialized here, so it is null until code in this package assigns
     * a list.
     */
    ArrayList<InventoryLocationBean> locationBeans;
}
