/*
 * Serializable complaint record with string fields for both parties, type, content, state and read
 * flags, plus a list of replies. GetReportListForOneself fills instances through fromJson, which
 * comes from BaseSerializableData.
 */
package com.renvora.sdny.zhihuioa.model;

import com.renvora.plat.dataopt.BaseSerializableData;

import java.util.List;

public class OrderReportBase extends BaseSerializableData {
    public String id;
    public String tousuren_id;
    public String tousuren_name;
    public String beitousuren_name;
    public String tousuren_phone;
    public String beitousuren_phone;
    public String shenfen;
    public String ts_type;
    public String ts_type_name;
    public String ts_order;
    public String ts_content;
    public String ts_state;
    public String ts_datetime;
    public String shifouhuifu;
    public String huifu_state;
    public String yiduweidu;
    public String yidu;
    public String youxiaowuxiao;
    public String Row;
    /**
     * Not initialized here, so it is null until assigned.
     */
    public List<OrderReportReplyBase> replyList;
}
