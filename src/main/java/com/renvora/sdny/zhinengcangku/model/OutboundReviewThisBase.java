package com.renvora.sdny.zhinengcangku.model;

/**
 * Plain String holder for one entry of the current batch. xhid1 and xhid are separate fields, and
 * sl is kept as a String.
 */
public class OutboundReviewThisBase {

    public String yclxxxqid;
    public String mxid;
    public String xhid1;
    public String ckid;
    public String sl;
    public String isbcp;
    public String mc;
    public String xhid;
    public String chang;
    public String kuan;
    public String gao;
    public String zl;
    public String flid;
    public String ejflid;
}
