/*
 * One serializable voucher-list row of five string fields, including batchcode and rukutype, each
 * empty by default.
 */
package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlepingzhenglistdata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public String batchcode = "";
    public String ct = "";
    public String zmsg_s1 = "";
    public String zmsg_sr = "";
    public String rukutype = "";
}
