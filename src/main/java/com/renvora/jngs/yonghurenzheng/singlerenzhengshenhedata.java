/*
 * One pending certification request: the request id, the circle and applicant ids, status and
 * timestamps, plus the applicant's account, nickname, images and tag. yonghushenhe_activity
 * receives it as the datas extra and needs usr_id to be non-empty.
 */
package com.renvora.jngs.yonghurenzheng;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 待审核的数据
 */
public class singlerenzhengshenhedata extends BaseSerializableData {
    public String id = "0";//"认证id",
    public String sqid = "";// "商圈id",
    public String usr_id = "";// "申请人id",
    public String rz_status = "";// "认证状态(0>待认证,1>已认证,2>驳回认证)",
    public String rz_ct = "";// "申请认证时间",
    public String tg_ct = "";// "审核时间"
    public String usr_account = "";//"用户账户"
    public String usr_nicheng = "";//"用户昵称"
    public String usr_headimg = "";//"用户头像"
    public String normal_img = "";//"普通图"
    public String suolv_img = "";//"缩略图"
    public String usr_tag = "";//"用户标签"


    private static final long serialVersionUID = 1L;
}
