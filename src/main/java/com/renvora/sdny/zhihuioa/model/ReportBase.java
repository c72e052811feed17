/*
 * Serializable complaint summary holding a subset of OrderReportBase's fields, all strings, with
 * no replies list.
 */
package com.renvora.sdny.zhihuioa.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class ReportBase extends BaseSerializableData {
    public String id;
    public String tousuren_name;
    public String ts_type;
    public String ts_type_name;
    public String ts_content;
    public String tousuren_phone;
    public String ts_datetime;
    public String youxiaowuxiao;
    public String yiduweidu;
    public String Row;
}
