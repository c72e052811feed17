/*
 * Serializable holder for statistics values such as uid, factoryid, step, start and end. All are
 * kept as strings that default to empty.
 */
package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlejs_tongjidata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public String uid = "";
    public String factoryid = "";
    public String caigouzuid = "";
    public String sapcode = "";
    public String zhiwu = "";
    public String step = "";
    public String start = "";
    public String end = "";
    public String stepname = "";
}
