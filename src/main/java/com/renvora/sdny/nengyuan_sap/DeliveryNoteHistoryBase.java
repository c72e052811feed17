/*
 * Holds one row of the delivery-note arrival history list. id is passed to the detail screen, and
 * ct is the receive time, shown as a date.
 */
package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;

public class DeliveryNoteHistoryBase extends BaseSerializableData {
    public String Row; //rownum
    public String id; //forapplicationid

    public String vbeln; // 送货单号
    public String fbukrs; // 收货单位
    public String rukutypename; // 入库类型
    public String flifnr; // 供应商
    public String daohuo_total; // 货物总数
    public String daohuo_failure; // 失败数
    public String ebeln;
    public String ct; // 收货时间
}
