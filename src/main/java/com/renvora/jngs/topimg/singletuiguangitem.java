/*
 * Holds one promotion entry filled by gettopimgdatas from bs_tuiguang; Fenxiang_web_Activity uses
 * tg_title as its title and share text.
 */
package com.renvora.jngs.topimg;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 推广数据
 */
public class singletuiguangitem extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public String id = "";        // 主键
    public String tg_title = "";        // 标题
    /**
     * Used as a path appended to a fixed host to form the page address.
     */
    public String tg_content = "";
    public String tg_top_pic = "";
    public String tg_splish_pic = "";
    public String tg_starttime = "";
    public String tg_endtime = "";
    public String tg_show_position = "";
    public String tg_viewtype = "";
    public String tg_ct = "";
    public String tg_dm = "";

}
