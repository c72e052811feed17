/*
 * Holds one outbound-order row that ShowTransferOrderAdapter displays. The same object is handed
 * back through AdapterBtnListener when its button is tapped.
 */
package com.renvora.sdny.gongxiangcangku.bean;

import com.renvora.plat.dataopt.BaseSerializableData;

import java.util.ArrayList;

public class ChukudanBean extends BaseSerializableData {
    public String ZDBDH;
    public String ZXDBL;
    public String ZDBXQ;
    public String MAKTX;
    public String LIFNR;
    public String MATNR;
    public String CHARG;
    public String ZFHDD;
    public String ZJSDD;
    public String fhck_name;
    public String jsck_name;
    public String chuku_time;//出库时间(不为“空”则表示已经出库,为“空”表示未出库)
    public String ct;
    public String uid;
    public String factoryid;
    /**
     * The adapter shows the hjkw_name of each entry, one per line. A null or empty list hides the
     * block.
     */
    public ArrayList<InventoryLocationBean> locations;//库存库位名称

}
