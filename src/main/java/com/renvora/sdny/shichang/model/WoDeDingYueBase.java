/*
 * Flat record for one entry; dm, sp_th and sp_lastupdate are ints defaulting to 0, while all other
 * fields are Strings starting null.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class WoDeDingYueBase extends BaseSerializableData {

    public String id;
    public String search_name;
    public String comment;
    public String sp_mc;
    public String imgs;
    public String videos;
    public String sp_orders;
    public String sp_cfdd;
    public String sqid;
    public String usr_id;
    /**
     * An int here but a String in WuZiBase, IdleMarketBase and others, so moving the value between
     * these models needs conversion.
     */
    public int dm;
    public int sp_th;
    public String sp_zt;
    public String sp_jj;
    public String sp_dw;
    public String ccid;
    public String sq_ids;
    public String sp_sl;
    public String sp_gmjz;
    public String uid;
    public String sp_czxs;
    public String areas;
    public String sp_gg;
    public String sp_gzsj;
    public String sp_sccj;
    public String categorynames;
    public String mingxiid;
    public String sp_cqdw;
    public String areanames;
    /**
     * Also an int, whereas IdleMarketBase and WuZiBase hold sp_lastupdate as a String.
     */
    public int sp_lastupdate;
    public String categoryids;
    public String sp_zl;
    public String ct;
    public String sp_bz;
    public String sp_dl;
    public String sp_whcd;
    public String sp_sssbmc;
    public String sp_sssbxh;
}
