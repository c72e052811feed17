/*
 * Holds one row of the user ranking, filled from a result entry by fromJson. Every String field
 * starts as an empty string, which is what the adapter's empty checks test for. leftviewcolor is
 * not read from the reply; getyonghubangdanData sets it after fromJson.
 */
package com.renvora.jngs.yonghubangdan;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleyonghubangdandata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;
    /**
     * The adapter parses this as an integer for its view cache key, and the activity passes it as
     * the uid extra.
     */
    public String id = "";    // 用户id
    public String usr_nicheng = "";// 用户昵称
    public String usr_account = "";// 用户账号
    public String usr_pwd = "";// 用户密码
    public String usr_type = "";// 用户类型
    public String usr_xingbie = "";// 用户性别
    public String beizhu_shuoming = "";// 备注说明
    public String usr_email = "";// 用户邮箱
    public String usr_diquid = "";// 地区id
    public String usr_diqu = "";// 地区
    public String usr_ct = "";
    public String usr_score = ""; //积分
    public String usr_headimg = ""; // 头像
    public String usr_qq = "";// QQ
    public String usr_othercontact = ""; // 其他联系方式
    public String usr_ec_account = "";// 易创号
    public String usr_ec_pwd = "";// 易创号密码
    public String usr_sap_account = "";
    public String usr_sap_pwd = "";
    public String usr_is_jinyan = "";
    public String usr_ctype = "";// 审核类型
    public String usr_ecauth_code = ""; //易创认证码

    public String sapdm = "";// 所属代理商ID

    public String usrheader = "";// 真实头像相对路径
    /**
     * Appended to the server's base address to form the avatar URL; an empty value means no
     * download.
     */
    public String usrheaderslt = "";// 真实缩略图相对路径

    public String usr_typename = ""; // 用户类型名

    // 我的关注
    public String gzusrcount = "";
    public String dtcount = "";
    // 我的粉丝
    public String fanscount = "";
    // 我的关注社区
    public String gzsqcount = "";
    // 我的发布社区
    public String creatsqcount = "";


    // 我的标签
    public String usertags = "";

    //预处理的左侧 view背景颜色
    public String leftviewcolor="";


}
