/*
 * One goods line for SAP inbound, sent by setsapzhijianrukuData as 14 lowercase keys, where BATCH
 * becomes "charg" and DHPZ_L becomes "zmsg_s1". name, vbeln and the DH_MBLNR, MBLNR0, MJAHR0 and
 * ZEILE0 group are not among the keys it puts. All fields default to empty strings.
 */
package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlesapshouhuowuzidata extends BaseSerializableData{
    private static final long serialVersionUID = 1L;

    public String posnr = "";
    public String matnr = "";
    public String ebelp = "";
    public String zsjsl = "";
    public String zrkck = "";
    public String zjyck = "";
    public String name = "";
    public String inn_ddbm = "";
    public String inn_ddxm = "";
    public String bsart = "";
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
     * 老的DHPZ_L
     */
    public String DHPZ_L = "";

    /**
     * 老的采购组织的名称
     */
    public String ekgrp_t = "";
    /**
     * 老的存储地名字
     */
    public String lgort_t = "";
    /**
     * 老的交货单号
     */
    public String vbeln = "";
}
