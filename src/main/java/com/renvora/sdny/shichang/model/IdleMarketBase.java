package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * Public fields for one item; sp_sl and sp_whcd are floats defaulting to 0, while every other
 * field is a String that stays null until set.
 */
public class IdleMarketBase extends BaseSerializableData {
    public String sp_bz;
    public String sp_cfdd;
    public String sp_cqdw;
    public String sp_czxs;
    public String sp_dl;
    public String sp_dw;
    public String sp_gg;
    public String sp_gmjz;
    public String sp_gzsj;
    public String sp_jj;
    public String sp_lastupdate;
    public String sp_mc;
    public String sp_orders;
    public String sp_sccj;
    /**
     * A float here but a String in WuZiBase and WoDeDingYueBase, so copying between them needs
     * parsing or formatting.
     */
    public float sp_sl;
    public String sp_sssbmc;
    public String sp_sssbxh;
    public float sp_whcd;
    public String sp_zl;
    public String sp_zt;
    public String spid;
    public String usr_id;
    public String dm;
    public String ct;
}
