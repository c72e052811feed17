/*
 * Serializable anomaly record made only of public String fields, with no methods. Status, read
 * flags and dates are all kept as text, so callers must parse them themselves; AnomalyDetailBase
 * extends it.
 */
package com.renvora.sdny.zhihuioa.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class AnomalyBase extends BaseSerializableData {
    public String id;
    public String yc_type;
    public String yc_type_name;
    public String yc_content;
    public String bukrs;
    public String jiwei;
    public String jlid;
    public String topuser;
    public String yc_objectid;
    public String yc_zherenren_id;
    public String zerenren;
    public String status;
    public String yiduweidu;
    public String yidu;
    public String yc_curr_datetime;
    public String dateExpire;
    public String yc_bj_status;
    public String yc_hufu_shuoming;
    public String Row;

}
