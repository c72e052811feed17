/*
 * Holds one questionnaire entry, filled by gettopimgdatas from the bs_wenjuan array and passed in
 * a Serializable list; all fields, including the times and score, are strings that start empty.
 */
package com.renvora.jngs.topimg;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 问卷数据
 */
public class singlewenjuanItem extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public String id = "";        // 主键
    public String wj_title = "";        // 标题
    public String wj_content = "";
    public String wj_top_pic = "";
    public String wj_splish_pic = "";
    public String wj_starttime = "";
    public String wj_endtime = "";
    public String wj_post_score = "";
    public String wj_ct = "";
    public String wj_dm = "";

}
