/*
 * Holds one like entry of a xiuxiu, filled by getxiuxiudianzandatas from each element of its
 * result array; all fields are strings defaulting to empty, so missing keys read as "".
 */
package com.renvora.jngs.xiuxiu;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 秀秀点赞实体
 */
public class singlexiuxiudianzandata extends BaseSerializableData
{

    private static final long serialVersionUID = 1;
    public String id = "";

    /**
     * The xx_ fields are grouped by what they hold: the like itself, the participation it belongs
     * to, then the xiuxiu.
     */
    public String xx_cyid = "";
    public String xx_userid = "";
    public String xx_dzstatus = "";
    public String xx_ct = "";

    public String xx_pid = "";
    public String xx_post_dm = "";
    public String xx_postuid = "";
    public String xx_rep_content = "";
    public String xx_rep_cpcount = "";
    public String xx_rep_dzcount = "";
    public String xx_rep_money = "";

    public String xx_content = "";
    public String xx_max_post = "";
    public String xx_post_count = "";

}
