/*
 * Serializable holder for one delivery-history order entry: purchase and delivery document
 * numbers, buyer organization, storage location, supplier name and two time strings, all
 * defaulting to empty.
 */
package com.renvora.sdny.sapshouhuo_shouhuolishi;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlesapdaohuolishi_danhaodata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;
    public String id = "";     //id号
    public String ebeln = "";     //采购凭证编号
    public String vbeln = "";     //交货凭证编号
    public String EKGRP_T = "";     //买方组织
    public String LGORT_T = "";     //库存地点名称
    public String lifnr_t = "";     //供方名称
    public String ct = "";     //操作时间
    public String daohuotime = "";     //操作时间
}
