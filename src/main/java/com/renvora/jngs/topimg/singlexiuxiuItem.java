/*
 * Holds one xiuxiu entry, filled by gettopimgdatas from the bs_xiuxiu array and also nested in
 * singletopimgdatas.
 */
package com.renvora.jngs.topimg;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 秀秀数据
 */
public class singlexiuxiuItem extends BaseSerializableData {

    private static final long serialVersionUID = 1L;

    public String id = "";
    public String xx_type = "";
    public String xx_title = "";
    public String xx_content = "";
    public String xx_top_pic = "";
    public String xx_splish_pic = "";
    public String xx_starttime = "";
    public String xx_endtime = "";
    /**
     * Counts, limits and scores are stored as text like every other field, so they must be parsed
     * before any arithmetic; the empty default would fail Integer.parseInt.
     */
    public String xx_max_post = "";
    public String xx_post_score = "";
    public String xx_post_count = "";
    public String xx_read_count = "";
    public String xx_show_position = "";
    public String xx_ct = "";
    public String xx_dm = "";
}
