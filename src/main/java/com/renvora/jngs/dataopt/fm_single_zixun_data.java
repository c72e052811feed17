package com.renvora.jngs.dataopt;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One news item of the farm news list: title, summary (may hold HTML), picture, read count and
 * date.
 */
public class fm_single_zixun_data extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
    public String title = "";
    public String abstracts = "";
    public String picurl = "";
    public String readcount = "";
    public String ct = "";
}
