package com.renvora.sdny.zhinengcangku.model;

import java.io.Serializable;

/**
 * Serializable list entry of String fields, linking scjhid, rkid and ckid with the shzt status,
 * the operator and reviewer, and their times.
 */
public class OutBoundReviewBase implements Serializable {
    public String Row;
    public String scjhid;
    public String rkid;
    public String shzt;
    public String czry;
    public String sj;
    public String jhmc;
    public String isbcp;
    public String shry;
    public String shsj;
    public String ckid;
    public String usr_account;
    public String usr_nicheng;

}
