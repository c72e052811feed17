package com.renvora.sdny.zhinengcangku.model;

import java.io.Serializable;

/**
 * Serializable row that wraps a MaterialsInventoryBase with a chosen kw location and an int sl.
 */
public class PickingProductionBase implements Serializable {

    public MaterialsInventoryBase base;
    public StorageLocationBase kw;
    public int sl; //数量

    public PickingProductionBase() {
    }

    /**
     * A new row starts at sl 1, with kw null.
     */
    public PickingProductionBase(MaterialsInventoryBase base) {
        this.base = base;
        this.sl = 1;
    }

    /**
     * sl is stored as given without any range check, so a value of 0 or a negative number is kept.
     */
    public PickingProductionBase(MaterialsInventoryBase base,int sl){
        this.sl = sl;
        this.base = base;
    }
}
