/*
 * Holds one stock-in row. GetAIIocationingStorage fills it through the inherited fromJson. The
 * Gson-based requests fill it by matching JSON keys to these exact field names, so renaming a
 * field breaks those mappings. LookIncomingMaterialsAdapter reads it for display.
 */
package com.renvora.sdny.gongxiangcangku.bean;

import com.renvora.plat.dataopt.BaseSerializableData;

import java.util.ArrayList;

public class AlIocationStorageBase extends BaseSerializableData
{
    public String ZDBDH;
    public String ZDBHXMH;
    public String MATNR;
    public String MAKTX;
    public String ZDBRQ;
    public String ZPCSL;
    public String MSEHT;
    public String LGOBE1;
    public String ZFHDD;
    public String ZKCDD;
    public String LIFNR;
    public String NAME1;
    public String ZBATCH;//批次号
    public String ERNAM;
    public String isruku;
    /**
     * Each entry is an InventoryLocationBean. The list can be null when the JSON has no such key.
     */
    public ArrayList<InventoryLocationBean> locations;//库存库位名称

    //状态(1：已入库，其他：未入库)
    public String isok;
    public String status;
    public String ruku_status;
    public String jiesuan_status;
    public String send_ernam;
    public String jiesuanstatus;
    //工厂id
    public String factoryid;
    public String isqiangzhi;
    public String LGOBE2;
    public String ZXXX;
    public String SORT2;
    /**
     * Starts false. Gson or fromJson would overwrite it only if the JSON contains an isSelect key.
     */
    public boolean isSelect = false;
    public String isbiaoji;
    public String isabolish;
    public String msg;


}
