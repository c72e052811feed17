/*
 * Serializable detail record of a bidding notice: project name, number, budget and result,
 * organizer and supplier names, and three related ids.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class BiddingDetailBase extends BaseSerializableData{

    public String applicationId;
    public String applicationIdxz;
    public String tcapsId;
    public String bidContent; //招标结果
    public String projectBudget; //招标金额
    public String projectName; //公告名称
    public String buyersName;  //供应商名称
    public String projectNo;   //项目编号
    public String organizer;  //招标单位
}
