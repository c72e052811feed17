/*
 * Holds one record with id, name, kuangwu_bianhao and code strings, each starting as the empty
 * string.
 */
package com.renvora.sdny.sapbangding_kuangwugongsi;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlecaigouzudata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public singlecaigouzudata() {
    }

    public String id = "";//id
    public String name = "";//名称
    public String kuangwu_bianhao = "";
    public String code = "";
}
