/*
 * Serializable row for one history entry, built by do_get_ryinfo_history from each element of
 * result.lishi.
 */
package com.renvora.zhaoren;

import com.renvora.plat.dataopt.BaseSerializableData;

public class single_zhaoren_shouhuolishi_Item extends BaseSerializableData {


    private static final long serialVersionUID = 1L;

    /**
     * usr_account, usr_sap_account, usr_nicheng, suolv_img, normal_img and rukutype start as null;
     * every other field starts as an empty string.
     */
    public String usr_account;
    public String usr_id           ="";
    public String usr_sap_account;
    public String usr_nicheng;
    public String suolv_img;
    public String normal_img;
    public String rukutype;
    public String type = "";
    public String typename = "";
    public String leftviewcolor           = "";
    public String usertags = "";
    public String usr_diqu = "";
    public String Row       ="";
    public String id       ="";
    public   String ZCZLX  ="";
    public String    EBELN = "";
    public String    EBELP = "";
    public   String CHARG  ="";
    public   String MATNR  ="";
    public   String MAKTX  ="";
    public   String ZMSG_T0="";
    public   String ZMSG_S0="";
    public   String ZMSG_T1="";
    public   String ZMSG_S1="";
    public   String ZMSG_TR="";
    public   String ZMSG_SR="";
    public  String ZMSG_T2  ="";
    public  String ZMSG_S2  ="";
    public  String ZMSG_T3  ="";
    public  String ZMSG_S3  ="";
    public  String ZMSG_T4  ="";
    public  String ZMSG_S4  ="";
    public  String   ZMSG_T5  ="";
    public  String   ZMSG_SD  ="";
    public  String   ZMSG_TD  ="";
    public  String   ZMSG_S5  ="";
    public  String   ZMSG_T6  ="";
    public  String   ZMSG_S6  ="";
    public  String   ZMSG_T7  ="";
    public  String   ZMSG_S7   ="";

    public   String vbeln      ="";
    public  String posnr      ="";
    public  String zsjsl      ="";
    public  String zrkck      ="";
    /**
     * ct holds the raw timestamp that do_get_ryinfo_history splits into ct_date and ct_time after
     * fromJson fills this object.
     */
    public  String ct      ="";
    public  String uid      ="";
    public  String factoryid      ="";
    public  String lifnr      ="";
    public  String lifnr_t      ="";
    public  String batchcode      ="";
    public  String zjyck      ="";
    public  String inn_ddbm      ="";
    public  String inn_ddxm      ="";
    public  String bsart      ="";
    public  String sapcode      ="";
    public  String guozhangTime      ="";
    public  String EKGRP_T      ="";
    public  String LGORT_T      ="";
    public  String is_ebeln      ="";
    public  String storename      ="";
    /**
     * ct_date and ct_time are assigned by do_get_ryinfo_history from ct after fromJson runs,
     * overwriting any value parsed into them.
     */
    public  String ct_date      ="";
    public  String ct_time      ="";




}
