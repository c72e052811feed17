/*
 * Holds one user's profile as strings: ids, nickname and real name, account, gender, notes, avatar
 * images, QQ and email, region, dealer and trader accounts, role ids and name, follow, fan and
 * post counts, invite code and organisation links. getuserbyopenid fills one from the first
 * "basedata" entry.
 */
package com.renvora.jngs.activity;

import com.renvora.plat.dataopt.BaseSerializableData;

public class single_gz_userinfo_data extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public String id, UserId;// 商圈动态中的发布人Id
    public String usr_nicheng, usr_realname, usr_account, usr_xingbie;// 用户昵称，用户姓名，手机号，性别
    public String beizhu_shuoming,usrheader, usrheaderslt, usr_qq, usr_email;// 备注说明，用户头像，QQ号，绑定邮箱
    public String usr_diqu, usr_ec_account, usr_sap_account;// 所属地区,经销商ID，交易商IDD
    public String roleid, home_roleid, rolename, gzusrcount;// 个人认证角色id,企业认证角色Id，角色名称，相互关注数
    public String fanscount, dtcount;// 粉丝数，动态数
    public String usr_invitecode, organizationid, departmentid;// 邀请人的编码，关联组织id，所在部门id

    /**
     * Every field starts as "", so a record that is never filled, or only partly filled, has no
     * null fields. Counts such as fanscount are strings, so an unfilled count is "" rather than 0
     * and must be handled before any numeric parse.
     */
    public single_gz_userinfo_data() {
        id = "";
        UserId = "";// 商圈动态中的发布人Id
        usr_nicheng = "";
        usr_realname = "";
        usr_account = "";
        usr_xingbie = "";// 用户昵称，用户姓名，手机号，性别

        beizhu_shuoming = "";
        usrheader = "";
        usrheaderslt = "";
        usr_qq = "";
        usr_email = "";// 备注说明，用户头像，QQ号，绑定邮箱

        usr_diqu = "";
        usr_ec_account = "";
        usr_sap_account = "";// 所属地区,经销商ID，交易商IDD

        roleid = "";
        home_roleid = "";
        rolename = "";
        gzusrcount = "";// 个人认证角色id，企业认证角色id，角色名称，相互关注数

        fanscount = "";
        dtcount = "";// 粉丝数，动态数

        usr_invitecode = "";
        organizationid = "";
        departmentid = "";// 邀请人编码，关联组织id，所在部门id
    }
}
