/*
 * Serializable row that pairs a MaterillasBasicBase with two StorageLocationBase picks, lh and kw,
 * plus jg and an int sl.
 */
package com.renvora.sdny.zhinengcangku.model;

import java.io.Serializable;

public class MaterialsStorageBase implements Serializable {

    public MaterillasBasicBase basicBase;
    public StorageLocationBase lh;
    public StorageLocationBase kw;
    public String jg;
    public int sl; //数量

    /**
     * Leaves sl at 0 and all references null.
     */
    public MaterialsStorageBase() {
    }

    /**
     * Starts a newly chosen item at sl 1, with lh, kw and jg still null.
     */
    public MaterialsStorageBase(MaterillasBasicBase base) {
        this.basicBase = base;
        this.sl = 1;
    }
}
