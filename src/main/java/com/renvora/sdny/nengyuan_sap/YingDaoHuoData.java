/*
 * One list row: the order number text, and the numeric id that the activity puts in the detail
 * URL.
 */
package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;

public class YingDaoHuoData extends BaseSerializableData {

    public String ebeln;
    public int orderid;

}
