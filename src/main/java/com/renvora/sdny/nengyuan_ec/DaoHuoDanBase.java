package com.renvora.sdny.nengyuan_ec;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * Carried between screens in Intent extras ("data", "vbelndata"). Every field is a String, and
 * flags are compared as the strings "0" and "1".
 */
public class DaoHuoDanBase extends BaseSerializableData {
    /**
     * Sent as orderID when a delivery is confirmed.
     */
    public String id;
    /**
     * 送货单编号
     */
    public String vbeln;
    /**
     * 订单号
     */
    public String ebeln;
    /**
     * 送货单行
     */
    public String Row;
    /**
     * 上级代理客户
     */
    public String zczzs;
    /**
     * 制单时间
     */
    public String ct;
    /**
     * 冗余字段1
     */
    public String ylzd1;
    /**
     * 冗余字段2
     */
    public String ylzd2;

    /**
     * 货源类型
     * 1:FZ,  2:KY
     */
    public String verur;
    /**
     * 交货日期
     */
    public String lfdat;
    /**
     * 供应商代码
     */
    public String lifnr;
    /**
     * Shown as the supplier on each row.
     */
    public String flifnr;    // 供应商名字
    /**
     * 实际到货时间
     */
    public String arrivaltime;
    /**
     * 是否到货
     */
    public String isarrival;
    /**
     * 采购组织KY
     */
    public String bukrs;
    /**
     * 采购组织FZ
     */
    public String fbukrs;
    /**
     * 创建日期
     */
    public String erdat;
    /**
     * 创建者
     */
    public String ernam;
    /**
     * 到货类型
     */
    public String daohuo_type;
    /**
     * 是否可以到货
     */
    public String isdaohuo_auto;
    /**
     * Any non-empty value overrides delaytime when the row's status label is chosen.
     */
    public String isdongjie; // 是否冻结-- --1 冻结  -- 0，未冻结
    public String dongjie_remark; // 合同冻结备注
    public String dongjie_uid; // 合同冻结操作者
    public String delaytime; // 延期时间...
    public String delay_uid; // 合同延期操作者
}
