/*
 * Serializable holder made only of public String fields, with no constructor logic and no methods;
 * status and dict_key stay raw strings.
 */
package com.renvora.sdny.zhinengcangku.model;

import java.io.Serializable;

/**
 * 生产计划Base
 */
public class ProductionPlanBase implements Serializable {

    public String usr_account;
    public String id;
    public String dict_key;
    public String kh_name;
    public String usr_nicheng;
    public String bz_name;
    public String cjr;
    public String ct;
    public String mc;
    public String status;
    public String usr_realname;
    public String scjhid;
}
