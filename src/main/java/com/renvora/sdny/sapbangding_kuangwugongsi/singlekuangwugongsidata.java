/*
 * Holds one mineral company, the object kuanngwugongsi_Adapter shows and
 * kuangwugongsi_list_Activity returns as "datas".
 */
package com.renvora.sdny.sapbangding_kuangwugongsi;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlekuangwugongsidata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public singlekuangwugongsidata() {
    }

    public String id = "";//id
    public String name = "";//名称
    public String kuangwu_bianhao = "";
    public String code = "";
    /**
     * Not read by the list screen or its adapter.
     */
    public String companytype = "";
}
