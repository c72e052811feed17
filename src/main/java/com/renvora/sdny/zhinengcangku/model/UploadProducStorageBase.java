package com.renvora.sdny.zhinengcangku.model;

/**
 * Upload entry for one item. Its quantity is turned from int into text, and location and both
 * price fields are stored as given.
 */
public class UploadProducStorageBase {

    public String cpxs_cp;
    public String cpxs_quantity;
    public String location;

    public String cpxs_price;//本次出售货物的价格
    public String cpxs_prices;//本次出售货物种类的所有金额

    public UploadProducStorageBase(String cpxs_cp, int cpxs_quantity, String location, String cpxs_price, String cpxs_prices) {
        this.cpxs_cp = cpxs_cp;
        // 12 becomes "12"; nothing checks this value against cpxs_prices.
        this.cpxs_quantity = String.valueOf(cpxs_quantity);
        this.location = location;
        this.cpxs_price = cpxs_price;
        this.cpxs_prices = cpxs_prices;
    }
}
