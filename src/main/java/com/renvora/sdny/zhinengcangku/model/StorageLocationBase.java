package com.renvora.sdny.zhinengcangku.model;

/**
 * Gson fills this as the list element in WMS_User_Get, matching JSON keys to these field names; a
 * key with no matching field is dropped.
 */
public class StorageLocationBase {

    public String id;
    public String kwid;
    public String kwmc;
    public String lhmc;
    public String lhid;
    public String dict_key;
    public String usr_nicheng;
    public String kh_name;
    public String sj;
}
