package com.renvora.sdny.zhinengcangku.model;

/**
 * Plain String holder for the header of a review, with the scjhid, rkid and ckid ids, the shzt
 * status and the operator and reviewer details.
 */
public class OutboundReviewBasicBase {

    public String scjhid;
    public String rkid;
    public String ckid;
    public String shzt;
    public String czry;
    public String sj;
    public String shry;
    public String shsj;
    public String czrymc;
    public String czrytel;
    public String scjhmc;
    public String isbcp;
}
