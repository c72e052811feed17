/*
 * Serializable holder for a warehouse-outbound approver role's id and name, both defaulting to
 * empty strings.
 */
package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 出库的审批人
 */
public class ChukuShenpiRoleBean extends BaseSerializableData{

    private static final long serialVersionUID = 1L;

    public String cangku_roleid = "";    // 出库角色id
    public String cangku_rolename = "";
}
