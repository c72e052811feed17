/*
 * Holds one role with id, rolename and dm strings, and is the object juese_activity returns as
 * "datas".
 */
package com.renvora.sdny.sapbangding_kuangwugongsi;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlejuesedata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public singlejuesedata() {
    }

    public String id = "";//id
    public String rolename = "";//名称
    public String dm = "";//编号

}
