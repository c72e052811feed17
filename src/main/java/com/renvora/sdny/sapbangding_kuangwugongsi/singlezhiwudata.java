/*
 * Holds one position record with id, name, kuangwu_bianhao and code strings, returned by
 * zhiwu_list_activity as "datas".
 */
package com.renvora.sdny.sapbangding_kuangwugongsi;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlezhiwudata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public singlezhiwudata() {
    }

    public String id = "";//id
    public String name = "";//名称
    public String kuangwu_bianhao = "";
    public String code = "";
}
