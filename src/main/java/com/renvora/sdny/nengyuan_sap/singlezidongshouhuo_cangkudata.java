/*
 * One warehouse row with Row, id, name, code, dm, factory name and code, and oldfactoryid, each
 * empty until set; unlike singleshouhuocangkudata it has no factoryid.
 */
package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlezidongshouhuo_cangkudata extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
    public String Row = "";
    public String id = "";
    public String name = "";
    public String code = "";
    public String dm = "";
    public String factoryname = "";
    public String factorycode = "";
    public String oldfactoryid = "";

}
