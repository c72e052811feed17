package com.renvora.sdny.zhinengcangku.model;

/**
 * Plain String holder for one plan line that links scjhid, cpjhid and yclxhid with an sl value.
 */
public class OutboundReviewPlanBase {
    public String scjhid;
    public String jhmc;
    public String cpjhid;
    public String yclxhid;
    public String sl;
    public String isbcp;
    public String yclxhmc;
}
