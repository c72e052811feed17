/*
 * Holds one reply of a xiuxiu, filled by getxiuxiuhuifudatas, which then replaces ct with its
 * formatted form; all fields are strings defaulting to empty.
 */
package com.renvora.jngs.xiuxiu;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 秀秀回复
 */
public class singlexiuxiuhuifudata extends BaseSerializableData
{
    private static final long serialVersionUID = 1;
    public String id = "";
    public String title = ""; //主题
    public String gcontent = ""; //内容
    public String parent_id = "";//所属的表id

    public String ctype = "";
    public String userid = "";


    public String to_userid = "";//接受消息的用户ID
    public String to_username = "";//用户名
    public String to_userphone = "";//用户手机号



    /**
     * The _hf group holds account, nickname, tags and header images of one party, the _at group
     * the same for the other.
     */
    public String usr_account_hf = "";
    public String usr_nicheng_hf = "";
    public String usertags_hf = "";
    public String usrheader_hf = "";
    public String usrheaderslt_hf = "";

    public String usr_account_at = "";
    public String usr_nicheng_at = "";
    public String usrheader_at = "";
    public String usrheaderslt_at = "";



    /**
     * After parsing this holds the output of CalendarTest.formatDateTime, not the raw server
     * value.
     */
    public String ct = "";

}
