package com.renvora.sdny.zhinengcangku.model;

/**
 * Upload entry whose quantity is turned from int into text, so 5 becomes "5".
 */
public class UploadPickingProductionBase {

    public String yclck_ycl;
    public String yclck_quantity;
    public String yclck_location;

    /**
     * Leaves yclck_location null, so only the item and quantity are set.
     */
    public UploadPickingProductionBase(String yclck_ycl, int yclck_quantity) {
        this.yclck_ycl = yclck_ycl;
        this.yclck_quantity = String.valueOf(yclck_quantity);
    }

    /**
     * Sets the item, the quantity and yclck_location in one step.
     */
    public UploadPickingProductionBase(String yclck_ycl, int yclck_quantity, String yclck_location) {
        this.yclck_ycl = yclck_ycl;
        this.yclck_quantity = String.valueOf(yclck_quantity);
        this.yclck_location = yclck_location;
    }
}
