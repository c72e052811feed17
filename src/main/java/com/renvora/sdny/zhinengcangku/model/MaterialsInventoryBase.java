/*
 * Serializable holder of String fields for one inventory row. It includes the ycl_ size, weight
 * and quantity values plus the kwid and kwmc location values. PickingProductionBase wraps it as
 * base, so any number in it must be parsed by its users.
 */
package com.renvora.sdny.zhinengcangku.model;

import java.io.Serializable;

public class MaterialsInventoryBase implements Serializable {

    public String Row;
    public String mc;
    public String gxsj;
    public String xhid;
    public String ycl_guige;
    public String ycl_length;
    public String ycl_width;
    public String ycl_height;
    public String ycl_weight;
    public String ycl_name;
    public String isbcp;
    public String yclck_quantity;
    public String ycl_unit;
    public String ycl_quantity;
    public String yclck_location;
    public String id;
    public String kcid;
    public String sl;
    public String kwmc;
    public String flmc;
    public String ejflmc;
    public String kwid;
    public String sj;
    public String materialType_name;
}
