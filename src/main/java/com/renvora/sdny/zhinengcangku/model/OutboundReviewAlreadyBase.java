package com.renvora.sdny.zhinengcangku.model;

/**
 * Plain String holder for one already-recorded entry keyed by yclxxxqid, mxid, xhid and ckid.
 */
public class OutboundReviewAlreadyBase {

    public String yclxxxqid;
    public String mxid;
    public String xhid;
    public String ckid;
    public String sl;
    public String xhmc;
    public String cksj;
    public String czrymc;
    public String czrytel;
}
