/*
 * Holds one participation row of a xiuxiu, filled by getxiuxiucanyudatas from each element of the
 * result array; every field defaults to a string so unset values read as empty rather than null.
 */
package com.renvora.jngs.xiuxiu;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 秀秀参与实体
 */
public class singlexiuxiucanyudata extends BaseSerializableData
{
    private static final long serialVersionUID = 1;
    public String id = "";
    public String xx_pid = ""; //秀秀表ID
    public String xx_postuid = "";//发布秀秀的用户id
    /**
     * Amount and content are kept as strings exactly as received.
     */
    public String xx_rep_money = "";
    public String xx_rep_content = "";
    public String xx_rep_dzcount = "";//点赞数目
    public String xx_rep_cpcount = "";//超赞数目
    public String xx_post_dt = "";
    public String xx_post_dm = "";

    public String usertags = "";
    public String usr_nicheng = "";
    public String normal_img = "";//单个图片

    public String xx_iscanyu = "";//是否参与该帖子

    /**
     * Starts at "0" rather than empty, so a row without this key reads as "0".
     */
    public String iswin = "0";
    public String yxdz = "";//有效点赞数


}
