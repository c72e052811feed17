package com.renvora.sdny.zhinengcangku.model;

/**
 * Plain String holder for a review header covering the operator, shzt status, reviewer, scjhid and
 * rkid.
 */
public class SemiFinishedProductsReviewBase {

    public String czry;
    public String sj;
    public String sccjid;
    public String scjhmc;
    public String isbcp;
    public String usr_nicheng;
    public String shzt;
    public String mc;
    public String rkid;
    public String scjhid;
    public String usr_account;
    public String shry;
}
