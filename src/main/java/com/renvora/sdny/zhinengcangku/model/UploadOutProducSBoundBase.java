package com.renvora.sdny.zhinengcangku.model;

//成品出库
public class UploadOutProducSBoundBase {

    public String cpck_cp;
    public String cpck_qfQuantity;
    public String cpck_qfWeight;
    public String cpck_sjQuantity;
    public String cpck_sjWeight;


    /**
     * Every argument is stored exactly as given; nothing is parsed or compared between the qf and
     * sj pairs.
     */
    public UploadOutProducSBoundBase(String cpck_cp, String cpck_qfQuantity, String cpck_qfWeight, String cpck_sjQuantity, String cpck_sjWeight) {
        this.cpck_cp = cpck_cp;
        this.cpck_qfQuantity = cpck_qfQuantity;
        this.cpck_qfWeight = cpck_qfWeight;
        this.cpck_sjQuantity = cpck_sjQuantity;
        this.cpck_sjWeight = cpck_sjWeight;
    }
}
