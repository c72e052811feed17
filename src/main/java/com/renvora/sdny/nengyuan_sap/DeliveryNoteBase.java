package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 收货单-base
 */

public class DeliveryNoteBase extends BaseSerializableData {

    public String id;//	明细id
    public String Row;
    public String arrival_uid;//	到货确认员工id
    public String arrivaltime;//	实际到货日期
    public String auto_daohuotime;//	应该到货时间
    /**
     * Held as text; screens parse it with Integer.valueOf, so it must be an integer string or
     * null.
     */
    public String auto_leaveday;//	剩余天数
    public String bukrs;//	公司代码
    public String delay_uid;//	延期操作员工id
    /**
     * Screens treat any non-empty value as delayed.
     */
    public String delaytime;//	延期时长
    public String dongjie_uid;//	冻结操作员工id
    public String ebeln;//	采购订单号:　  　
    public String erdat;//	订单生成时间
    public String isarrival;//	是否到货
    /**
     * Screens compare with "1" for frozen and call equals on it, so it must not be null.
     */
    public String isdongjie;//	是否冻结
    public String lfdat;//	要求交货时间
    public String lifnr;//	供应商代码
    public String verur;//	送货单/提运单号（AM_pc中为提运单号）
    public String vbeln;//	送货单号（AM_PC中为交货单号）
    public String ylzd1;//	预留字段1
    public String ylzd2;//	预留字段2
    public String ct;//	创建时间
    public String fbukrs;//	公司名称
    public String flifnr;//	供应商名称
    public String zczzs;//入库查询
    public String dongjie_remark;  //冻结原因

}
