package com.renvora.sdny.zhinengcangku.model;

import java.io.Serializable;

/**
 * Serializable holder of String fields for one product inventory row. It holds ids, location and
 * size values, and the cp_ name, quantity and price.
 */
public class ProductInventoryBase implements Serializable {

    public String Row;
    public String sj;
    public String mc;
    public String flid;
    public String ejflid;
    public String cpxhid;
    public String kwid;
    public String sl;
    public String kwmc;
    public String flmc;
    public String ejflmc;
    public String zl;
    public String gxsj;
    public String chang;
    public String kuan;
    public String gao;
    public String cp_name;
    public String cp_quantity;
    public String cp_price;
    public String kcid;
    public String id;
    public String scjhid;

    /**
     * The cpck_ and cpxs_ fields hold quantity, weight and price values that
     * UploadOutProducSBoundBase and UploadProducStorageBase take as Strings.
     */
    public String cpck_qfQuantity;
    public String cpck_qfWeight;
    public String cpxs_prices;
    public String cpxs_quantity;
    public String cpxs_price;
    public String cpxs_cp;
}
