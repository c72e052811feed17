/*
 * Holds one record as plain public String fields that all start as "", so callers such as list
 * adapters can test values with equals("") without a null check. The class extends
 * BaseSerializableData and fixes serialVersionUID, so whole instances can be put into Intent
 * extras or Bundles. The xx_ fields form a separate block from the _hf and _at user fields, and
 * leftviewcolor sits outside both blocks.
 */
package com.renvora.sdny.shoudaohuifu;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleHuodonghuifudata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    /**
     * Ids such as id and parent_id are also Strings, so an unset id is "" rather than 0 or null.
     */
    public String id = "";
    public String title = "";
    public String gcontent = "";
    public String parent_id = "";
    public String ctype = "";
    public String userid = "";
    public String to_userid = "";
    public String ct = "";
    //自定义扩展信息
     public  String usr_account_hf = "";
     public  String usr_nicheng_hf = "";
     public  String usertags_hf = "";
     public  String usrheader_hf = "";
     public  String usrheaderslt_hf ="";
     public  String usr_account_at = "";
     public  String usr_nicheng_at = "";
     public  String usrheader_at = "";
     public  String usrheaderslt_at ="";
    //自定消息扩展
     public  String xx_content = "";
     public  String xx_background_pic = "";
     public  String xx_ct = "";
     public  String xx_dm = "";
     public  String xx_endtime = "";
     public  String xx_max_post = "";
     public  String xx_post_count = "";
     public  String xx_post_score = "";
     public  String xx_read_count = "";
     public  String xx_show_position = "";
     public  String xx_splish_pic = "";
     public  String xx_starttime = "";
     public  String xx_title = "";
     public  String xx_top_pic = "";
     public  String xx_type = "";
    public String leftviewcolor = "";
}
