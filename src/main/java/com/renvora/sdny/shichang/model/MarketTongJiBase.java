/*
 * Ten String fields, each initialised to an empty string, so a fresh instance gives "" for every
 * field instead of null.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class MarketTongJiBase extends BaseSerializableData{

    public String usr_nicheng = "";
    public String usrheader = "";
    public String usrheaderslt = "";
    public String wdsc = "";
    public String wdfs = "";
    public String wdft = "";
    public String wfbd = "";
    public String wmcd = "";
    public String wmdd = "";
    public String wdgz = "";
}
