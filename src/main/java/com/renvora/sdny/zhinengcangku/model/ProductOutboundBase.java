package com.renvora.sdny.zhinengcangku.model;

/**
 * Wraps a ProductInventoryBase and holds the outbound amount in one of two forms: the String pair
 * cksl and ckzl, or the int sl.
 */
public class ProductOutboundBase {
    public ProductInventoryBase base;
    public String cksl;
    public String ckzl;

    public int sl; //数量

    public ProductOutboundBase() {
    }

    /**
     * Leaves sl at 0, so callers using this form read cksl and ckzl instead.
     */
    public ProductOutboundBase(ProductInventoryBase base, String cksl, String ckzl) {
        this.base = base;
        this.cksl = cksl;
        this.ckzl = ckzl;
    }

    /**
     * Leaves cksl and ckzl null; sl is stored unchecked.
     */
    public ProductOutboundBase(ProductInventoryBase base, int sl) {
        this.base = base;
        this.sl = sl;
    }


    /**
     * A new row starts at sl 1.
     */
    public ProductOutboundBase(ProductInventoryBase base) {
        this.base = base;
        this.sl = 1;
    }
}
