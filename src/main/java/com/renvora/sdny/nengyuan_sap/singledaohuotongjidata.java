/*
 * Plain serializable row of four string fields for arrival statistics. Each field defaults to an
 * empty string, so unset values are never null.
 */
package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 警告
 * 我这里的ebeln 是交货单的id
 * -----------
 */
public class singledaohuotongjidata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public String ebeln = "";
    public String flifnr = "";
    public String times = "";
    public String date = "";
}
