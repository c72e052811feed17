package com.renvora.sdny.zhinengcangku.model;

import java.io.Serializable;

/**
 * Serializable holder of String fields only, with no behaviour.
 */
public class MaterillasBasicBase implements Serializable {

    public String Row;
    public String mc;
    public String flid;
    public String ejflid;
    public String xhid;
    /**
     * The ycl_ fields describe one item's size, weight, name, unit and guige.
     */
    public String ycl_length;
    public String ycl_width;
    public String ycl_height;
    public String ycl_weight;
    public String ycl_name;

    public String isbcp;
    public String id;
    public String yclck_quantity;
    public String ycl_guige;
    public String ycl_unit;
    public String cpxhid;
    public String yjflmc;
    public String ejflmc;
    public String materialType_name;
    /**
     * chang, kuan, gao and zl are separate fields from the ycl_ and cp_ values and are not derived
     * from them.
     */
    public String chang;
    public String kuan;
    public String gao;
    public String zl;
    /**
     * The cp_ fields form a second parallel group of name, quantity, price, size, unit and weight;
     * nothing here keeps them in step with the ycl_ group.
     */
    public String cp_name;
    public String cp_quantity;
    public String cp_price;
    public String cp_length;
    public String cp_width;
    public String cp_height;
    public String cp_unit;
    public String cp_guige;
    public String cp_weight;
}
