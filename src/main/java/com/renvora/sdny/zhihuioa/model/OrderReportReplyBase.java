/*
 * Serializable reply record using the same field names that SendReportReport sends: ts_id,
 * huifuren_id, hf_content and hf_type.
 */
package com.renvora.sdny.zhihuioa.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class OrderReportReplyBase extends BaseSerializableData {
    public String id;
    public String ts_id;
    public String huifuren_id;
    public String huifuren;
    public String hf_content;
    public String hf_type;
    public String hf_datetime;
}
