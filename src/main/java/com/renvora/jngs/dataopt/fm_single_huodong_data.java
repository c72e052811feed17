package com.renvora.jngs.dataopt;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One event of the farm event list: title, summary (may hold HTML), picture, read count and date.
 */
public class fm_single_huodong_data extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
    public String navtitle = "";
    public String abstracts = "";
    public String picurl = "";
    public String readcount = "";
    public String postdate = "";
}
