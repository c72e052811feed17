package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

/* 招标全文附件 */

public class BiddingListBase extends BaseSerializableData {

    public String id;
    public String applicationId;
    public String applicationIdxz;
    public String tcapsId;
    public String Tendering_title; //标题名称
    public String Tendering_time; //数据修改时间
    /**
     * Several names are joined by commas, so split on "," to get each one.
     */
    public String tcaps_xiezhu; //协助人（多人逗号连接）
    public String Tendering_type; //信息类型0 类型1
    public String UserName; //发布单位
    public String UserId;
    public String Cid;
    public String Row;

    //招标任务字段
    public String app_workstatus; //状态 0草稿 1进行中 2结束
    public String jiedianId; //节点名称 若没有则为空
    public String nuserid; //当前办理人名称和NAME（多个人逗号拼接）为空则为空
    public String wuserid; //未办理人名称和NAME（多个人逗号拼接）为空则为空
    public String nappctionId;  //当前办理人id 为空则为空
    public String wappctionId; //其他协助人id（多人逗号拼接）为空则为空
}
