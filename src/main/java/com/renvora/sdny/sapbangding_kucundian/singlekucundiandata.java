/*
 * Holds one store-place row, filled by fromJson in the request parser, shown by the adapter and
 * returned to the caller as a Serializable extra.
 */
package com.renvora.sdny.sapbangding_kucundian;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlekucundiandata extends BaseSerializableData {

    private static final long serialVersionUID = 1L;

    public String id = "";

    public String name = "";

    public String kuangwu_bianhao = "";

    public String code = "";

    public String factoryname = "";

    public String factorycode = "";

}
