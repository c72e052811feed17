package com.renvora.sdny.zhinengcangku.model;

/**
 * Upload entry whose quantity is always stored as a String; fields that a constructor does not set
 * stay null.
 */
public class UploadMaterialsStorageBase {

    public String yclrk_ycl;
    public String yclrk_quantity;
    public String yclrk_location;
    public String yclrk_stove;

    public String yclrk_price;

    /**
     * An int quantity is turned into text, so 3 becomes "3"; yclrk_stove and yclrk_price stay
     * null.
     */
    public UploadMaterialsStorageBase(String yclrk_ycl, int yclrk_quantity, String yclrk_location) {
        this.yclrk_ycl = yclrk_ycl;
        this.yclrk_location = yclrk_location;
        this.yclrk_quantity = String.valueOf(yclrk_quantity);
    }

    //原材料入库
    public UploadMaterialsStorageBase(String yclrk_ycl, int yclrk_quantity, String yclrk_location, String yclrk_stove,String yclrk_price) {
        this.yclrk_ycl = yclrk_ycl;
        this.yclrk_location = yclrk_location;
        this.yclrk_quantity = String.valueOf(yclrk_quantity);
        this.yclrk_stove = yclrk_stove;
        this.yclrk_price = yclrk_price;
    }

    /**
     * The quantity String is stored as given, with no check that it is numeric.
     */
    public UploadMaterialsStorageBase(String yclrk_ycl, String yclrk_quantity, String yclrk_location) {
        this.yclrk_ycl = yclrk_ycl;
        this.yclrk_location = yclrk_location;
        this.yclrk_quantity = yclrk_quantity;
    }

    /**
     * Leaves yclrk_location, yclrk_stove and yclrk_price null.
     */
    public UploadMaterialsStorageBase(String yclrk_ycl, int yclrk_quantity) {
        this.yclrk_ycl = yclrk_ycl;
        this.yclrk_quantity = String.valueOf(yclrk_quantity);
    }
}
