/*
 * Flat record of String fields; oa_status is the only one initialised, to an empty string, so it
 * reads "" on a fresh instance while every other field starts null.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class MarginManagementBase extends BaseSerializableData {
    public String Row;
    public String backtime;
    public String bank_geren;
    public String bank_qiye;
    public String baohan_memo;
    public String baohan_no;
    public String caiwu_phone;
    public String ccid;
    public String ct;
    public String id;
    public String internalunit;
    public String isbackshenqing;
    public String isbuyer;
    public String iskaishi;
    public String jiajia_step;
    public String jiaona_money;
    public String jiaona_status;
    public String jmykj;
    public String jmzdj;
    public String memo;
    public String money_state;
    public String must_money;
    public String mxid;
    /**
     * Empty string rather than null by default, so calling string methods on it is safe for a new
     * instance until null is stored.
     */
    public String oa_status = "";
    public String realjiaona_status;
    public String servicemoney;
    public String sp_ccbt;
    public String sp_cckssj;
    public String sp_delaytime;
    public String sp_mc;
    public String spnames;
    public String sq_unit;
    public String username;
    public String usr_id;
    public String usr_nicheng;
    public String xinyong;
}
