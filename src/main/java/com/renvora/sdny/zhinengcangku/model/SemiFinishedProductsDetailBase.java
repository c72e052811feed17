package com.renvora.sdny.zhinengcangku.model;

import java.io.Serializable;

/**
 * Serializable holder of String fields for one detail line: mxid, yclxxxqid, rkid and yclxhid, the
 * kwid and kwmc location, and sl.
 */
public class SemiFinishedProductsDetailBase implements Serializable {

    public String mxid;
    public String yclxxxqid;
    public String mc;
    public String sl;
    public String isbcp;
    public String flid;
    public String rkid;
    public String ejflid;
    public String kwid;
    public String kwmc;
    public String yclxhid;
}
