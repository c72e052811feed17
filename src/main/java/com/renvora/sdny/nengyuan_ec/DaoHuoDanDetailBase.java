/*
 * Holds one delivery note item line, filled from a server JSON object by fromJson. All fields are
 * strings, including flags and quantities.
 */
package com.renvora.sdny.nengyuan_ec;

import com.renvora.plat.dataopt.BaseSerializableData;

public class DaoHuoDanDetailBase extends BaseSerializableData{
    public String id;
    public String Row;
    public String vgbel; //订单号;
    public String itemid; //订单行项目号;
    public String vgpos; //库存地点；
    public String lgort; //库存地点；
    public String lichn; //供应商批次；
    public String lfimg; //实际已交货量；
    public String verur; //长度数量;
    public String hsdat; //生产日期;
    public String lifexpos; //根据包装没一桶净重来获取的桶数;
    public String daohuo_type; //送货单类型;
    /**
     * The detail screen reads only the first row's value. "1" is treated as already arrived.
     */
    public String isarrival; //是否送货/是否已经到货;
    /**
     * The detail screen hides the delivery button when the first row has "0".
     */
    public String isdaohuo_auto; //是否自动到货;
    public String ylzd3;
    public String ylzd4;
    public String ylzd5;
}
