/*
 * Serializable holder for one group entry, filled through the inherited fromJson; get_technician
 * then adds the group's nested people to zjishurenyuan.
 */
package com.renvora.zhaoren;

import com.renvora.plat.dataopt.BaseSerializableData;

import java.util.ArrayList;

public class single_jishurenyuan_Item extends BaseSerializableData {


    private static final long serialVersionUID = 1L;

    /**
     * Every String field starts as an empty string rather than null.
     */
    public String   id                    = "";
    public String   sq_name             = "";
    public String   usr_id                = "";
    public String   is_renzheng           = "";
    public String   sq_ct              = "";
    public String   sq_renzhengtime   = "";
    public String   sq_headimg             = "";
    public String   sq_type                  = "";
    public String   sq_jianjie            = "";
    public String   usr_account          = "";
    public String   usr_nicheng               = "";
    public String   usr_headimg           = "";
    public String   shuoming              = "";
    public String guanzhu_usrid               = "";
    public String guanzhu_num             = "";
    public String sq_address             = "";
    public String sq_addressid           = "";
    public String picurl               = "";
    public String leftviewcolor           = "";
    public String suolv_img           = "";
    public String normal_img          = "";
    public String fanscount               = "";
    public String msgcount            = "";
    public String kfcount             = "";
    /**
     * is_guanzhu is the only field with a non-empty default, "0", so an unset value reads as the
     * zero flag rather than as blank.
     */
    public String is_guanzhu              = "0";
    public String apply_chanpin_leibie              = "";
    public String apply_chanpin_leixing              = "";
    public String apply_hangye_leixing              = "";
    public String apply_hylb_name              = "";
    public String apply_jylb_name              = "";
    public String apply_splx_name              = "";
    public String apply_splx_shortname              = "";
    public String sq_jiancheng              = "";
    public String gzid              = "";
    public String guanzhu_ct              = "";
    public String usr_type              = "";
    public String usr_tag              = "";
    public String is_jinyan              = "";
    public String sq_img              = "";


    /**
     * Not filled from the item's own JSON fields: get_technician appends the nested people here,
     * and the list starts empty.
     */
    public ArrayList<single_zhaoren_Item> zjishurenyuan = new ArrayList<>();


}
