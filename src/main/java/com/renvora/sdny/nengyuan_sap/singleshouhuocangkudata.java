/*
 * One receiving warehouse entry with id, name, code and kuangwu_bianhao, plus factory id, name and
 * code. All are strings that default to empty.
 */
package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleshouhuocangkudata extends BaseSerializableData {

    private static final long serialVersionUID = 1L;

    public String id = "";
    public String name = "";
    public String kuangwu_bianhao = "";
    public String code = "";
    public String factoryid = "";
    public String factoryname = "";
    public String factorycode = "";
}
