/*
 * Serializable user entry with four string fields and a selection flag.
 */
package com.renvora.sdny.zhihuioa.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class AnomalyUserBase extends BaseSerializableData {
    public String UserId;
    public String UserName;
    public String RoleName;
    public String OrganizationName;

    /**
     * Starts false on every new instance.
     */
    public boolean isSelect=false;
}
