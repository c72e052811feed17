/*
 * Serializable holder made only of public String fields, with no methods. Because every field is a
 * String, a numeric value such as cpxs_packagesNum or cpxs_totalPrice has to be parsed before any
 * arithmetic. Any field added later must also be serializable.
 */
package com.renvora.sdny.zhinengcangku.model;

import java.io.Serializable;

public class ManuFactureBase implements Serializable {

    public String Row;
    public String scid;
    public String cjmc;
    public String yclrk_batch;
    public String kh_name;
    public String khlxr_name;
    public String khlxr_phone;
    public String gys_name;
    public String gyslxr_name;
    public String gyslxr_phone;
    public String zycp;
    public String seller_name;
    public String gcdz;
    public String sj;
    public String gys_zycp;
    public String id;
    public String lxr;
    public String lxdh;
    public String cpxs_packagesNum;
    public String cpxs_totalPrice;
    public String gmid;
    public String bus_UserName;
    public String bus_UserAccount;
    public String cpxs_seller;
}
