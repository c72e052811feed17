/*
 * Holds one user row. Every field is a string that defaults to empty, so a field that is never
 * filled reads as "" in the adapter's equals checks.
 */
package com.renvora.sdny.myfensi;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleyonghudata extends BaseSerializableData {

    /**
     * Fixed Java serialization version stamp for this record.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Key into Const.wodeguanzhu_yh, and the id sent by follow, unfollow and message requests.
     */
    public String id = "";
    public String usr_id = "";
    public String sq_id = "";
    public String guanzhu_usrid = "";
    public String guanzhu_ct = "";
    public String usr_type = "";
    public String usr_tag = "";
    public String is_jinyan = "";
    public String usr_account = "";
    public String usr_nicheng = "";
    public String suolv_img = "";
    public String usr_diquid = "";
    public String usr_diqu = "";
    public String rzid = "";
    public String rz_status = "";
    /**
     * Color string handed to YuanView; when empty, the adapter uses its default blue.
     */
    public String leftviewcolor = "";
    /**
     * Path appended to the image host; when empty, the avatar load is skipped.
     */
    public String usrheadimg = "";
    public String usertags = "";
    public String sqrztag = "";
    public String usrheader = "";
    public String usrheaderslt = "";
    public String is_check = "";
}
