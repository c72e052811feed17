package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * Every field is a String holding the value as received, with no parsing here.
 */
public class DeliveryNoteDetailBase extends BaseSerializableData {

    public String Row; //rownum
    public String id; //forapplicationid

    public String itemid; //行号
    public String vgbel; //后续凭证
    public String vgpos; //参考行项
    /**
     * Shown verbatim by DeliveryNoteDetailAdapter.
     */
    public String lfimg; //交货数量
    public String isarrival; //是否到货
    public String lichn; //供应商批次
    /**
     * DeliveryNoteDetailAdapter expects yyyyMMdd here and shows any other format unchanged.
     */
    public String hsdat; //生产日期
    public String werks; //工厂
    public String lgort; //存储地点
    public String lifexpos; //物料凭证
    public String isdaohuo_auto; //是否到货
    public String daohuo_type; //收货类型

    public String ylzd3; //申通快递单号
    public String ylzd4; //上报到货时间
    public String ylzd5; //上报到货人

}
