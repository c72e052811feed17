/*
 * Serializable record of a bidding session as read by HomeTtBiddReAdapter. imgurls holds a
 * comma-separated list of image paths, of which the card uses the first non-empty one.
 */
package com.renvora.sdny.homett.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class RecSession extends BaseSerializableData {
    public String id;
    public String ccid;
    public String sp_ccbt;
    public String sp_mc;
    public String imgurls;
    public String sp_cckssj;
    public String relate_ccbt;
    public String sp_cfdd;
    public String imgnormalurls;
    public String sp_address;
    public String fabu_unit;
}
