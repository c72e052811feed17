/*
 * Serializable OA detail of a bidding item: ids, title, change time, status type, owner and
 * assistant ids, and assistant names.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class BiddingOADetailBase extends BaseSerializableData{
    public String id;
    public String applicationId;
    public String applicationIdxz;
    public String openid;
    public String Tendering_title; //标题名称
    public String Tendering_time; //数据修改时间
    public String Tendering_type; //状态信息(1补充文件)
    public String UserId;
    public String UserIdA; //协助人的ID
    public String tcapsId;
    public String tcaps_xiezhu; //协助人名称
}
