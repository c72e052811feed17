/*
 * Holds one feed post or reply as plain strings, filled by fromJson in the request classes and
 * read by dongtaihuifu_Adatpter. Every field starts non-null, mostly as an empty string, which the
 * adapter's equals("") and length() checks rely on. A few flags start at "0", and msg_type starts
 * at "-1".
 */
package com.renvora.sdny.shangquandongtai;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singledongtaidata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;
    public String Row = "";
    /**
     * dongtaihuifu_Adatpter parses this with Integer.valueOf as its row cache key, so it must hold
     * a decimal integer for a row to render.
     */
    public String id = "";
    public String msg_type = "-1";
    public String msg_title = "";
    public String msg_content = "";
    /**
     * getshangquandongtaiData overwrites this with the output of CalendarTest.formatDateTime, and
     * the adapter shows it unchanged.
     */
    public String msg_ct = "";
    public String msg_tag = "";
    public String parent_id = "";
    public String msg_node = "";
    public String msg_shangquanid = "";
    /**
     * Passed as the "uid" extra when the avatar area is tapped.
     */
    public String msg_usrid = "";

    public String is_jiaji = "0";
    public String liulan_count = "";

    public String msg_repcount = "";

    public String sg_zhiding = "";
    public String msg_status = "";

    public String msg_img = "";

    public String sqid = "";

    public String sq_name = "";

    public String is_renzheng = "";

    public String sq_headimg = "";

    public String sq_leibie = "";

    public String usr_account = "";

    public String usr_nicheng = "";

    public String usr_headimg = "";

    public String usr_diquid = "";

    public String usr_diqu = "";

    public String usr_tag = "";

    /**
     * Appended to the fixed host to form the avatar URL; when empty, no download is started.
     */
    public String utimg = "";

    public String uimg = "";

    public String usr_id = "";

    public String sq_ct = "";

    public String sq_renzhengtime = "";

    public String sq_type = "";

    public String shuoming = "";
    public String guanzhu_usrid = "";

    public String guanzhu_ct = "";

    public String is_jinyan = "";

    public String guanzhu_num = "";
    public String dzcount = "";
    public String contentpics = "";
    public String contentpicsnormal = "";
    public String isdz = "";
    public String leftviewcolor = "";

    public String sq_address = "";

    public String wz_price = "";

    public String max_price = "";

    public String use_maxprice = "0";
    public String msg_zhiding = "0";


    public String sqrztag = "";
    public String usertags = "";
    public String qiye_mingcheng = "";
    public String sq_jiancheng = "";
    public String arc_title = "";
    public String linker_name = "";
    public String linker_phone = "";

    public String contentpics_main = "";
    public String contentpicsnormal_main = "";
    public String id_main = "";

    public String msg_content_main = ""; //主题内容

    public String usr_nicheng_main = "";
    public String msg_title_main = "";
    /**
     * When non-empty, the adapter renders msg_content as a reply prefixed with this nickname.
     */
    public String tousr_nicheng = "";
    public String msg_to_usrid = "";
    /**
     * The adapter compares this with "1"; any other value hides the private marker.
     */
    public String msg_is_simi = "0";
    public String msg_spec = ""; //规格

    public String contact_way = "";
    public String fankui_typeid = "";

    public String fankui_typename = ""; //反馈类型
}
