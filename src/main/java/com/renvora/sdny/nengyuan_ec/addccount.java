/*
 * Carries the bank account fields that add_ec_account sends. Every field starts as an empty
 * string, so unset values are sent as "" rather than left out.
 */
package com.renvora.sdny.nengyuan_ec;

import com.renvora.plat.dataopt.BaseSerializableData;

public class addccount extends BaseSerializableData {
    /**
     * Fixes the serialized form's version for this serializable type.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 关联的角色id
     */
    public String id = "";

    public String bank_name = "";

    public String bank_code = "";

    public String bank_khh = "";

    public String bank_account = "";

    public String address = "";
    public String memo = "";
    public String username = "";
    public String identitynumber = "";
    public String editid = "";
}
