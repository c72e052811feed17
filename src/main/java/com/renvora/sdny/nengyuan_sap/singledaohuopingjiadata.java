/*
 * One serializable order rating record: seller and logistics levels, a left memo, order time and
 * the rating user. Every field is an empty string until set.
 */
package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singledaohuopingjiadata extends BaseSerializableData{
    private static final long serialVersionUID = 1L;
    public String id = "";
    public String ordernum = "";
    public String maijia_level = "";
    public String wuliu_level = "";
    public String leavememo = "";
    public String ordertime = "";
    public String ct = "";
    public String uid = "";
    public String usr_nicheng = "";
}
