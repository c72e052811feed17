/*
 * Serializable record for one auto-receipt history row. All values are strings, and HistoryAdapter
 * converts the two counts to int itself.
 */
package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;

public class HistoryData extends BaseSerializableData {
    public String daohuo_failure;
    public String daohuo_total;
    public String ebeln;
    public String fbukrs;
    public String fekgrp;
    public String fekorg;
    public String flifnr;
    public String Row;
    public String id;
    public String rukutypename;
    public String ct;

    public HistoryData() {
        super();
    }

}
