/*
 * Plain serializable holder of eleven public string fields with no behavior; every value is a
 * String, including creattime and endtime.
 */
package com.renvora.sdny.zhihuioa.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class AccountAbilityUser extends BaseSerializableData {
    public String id;
    public String ycid;
    public String postuser;
    public String postusername;
    public String topuser;
    public String touser;
    public String type;
    public String dm;
    public String creattime;
    public String endtime;
    public String UserName;
}
