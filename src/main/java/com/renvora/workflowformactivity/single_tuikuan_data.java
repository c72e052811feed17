/*
 * Carries a set of String values as a plain getter/setter bean that implements Serializable, so it
 * can pass through Java serialization as a whole. Every accessor pair only reads or assigns its
 * own field, and no value is checked, trimmed or converted on the way in or out.
 */
package com.renvora.workflowformactivity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's structure; adding,
 * removing or retyping a member changes it, and instances serialized before then fail to
 * deserialize.
 */
public class single_tuikuan_data implements Serializable{

    /**
     * Unlike the record class that starts its fields at "", every field here starts as null, and
     * each getter returns null until its setter has run.
     */
    private String id;
    private String sqid;
    private String unitname;
    private String bank_khh;
    private String bank_zhanghao;
    /**
     * Amounts such as this one and servicemoney are held as text, so any parsing, rounding or
     * formatting is left to callers.
     */
    private String backmoney;
    private String isfinal;
    private String shenqing_ids;
    private String bank_huming;
    private String postdata;
    private String bank_clientcode;
    private String servicemoney;
    private String workflow_checkid;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getBank_khh() {
        return bank_khh;
    }

    public void setBank_khh(String bank_khh) {
        this.bank_khh = bank_khh;
    }

    public String getBank_zhanghao() {
        return bank_zhanghao;
    }

    public void setBank_zhanghao(String bank_zhanghao) {
        this.bank_zhanghao = bank_zhanghao;
    }

    public String getBackmoney() {
        return backmoney;
    }

    public void setBackmoney(String backmoney) {
        this.backmoney = backmoney;
    }

    public String getWorkflow_checkid() {
        return workflow_checkid;
    }

    public void setWorkflow_checkid(String workflow_checkid) {
        this.workflow_checkid = workflow_checkid;
    }

    public String getShenqing_ids() {
        return shenqing_ids;
    }

    public void setShenqing_ids(String shenqing_ids) {
        this.shenqing_ids = shenqing_ids;
    }

    public String getPostdata() {
        return postdata;
    }

    public void setPostdata(String postdata) {
        this.postdata = postdata;
    }

    public String getBank_huming() {
        return bank_huming;
    }

    public void setBank_huming(String bank_huming) {
        this.bank_huming = bank_huming;
    }

    public String getIsfinal() {
        return isfinal;
    }

    public void setIsfinal(String isfinal) {
        this.isfinal = isfinal;
    }

    public String getBank_clientcode() {
        return bank_clientcode;
    }

    public void setBank_clientcode(String bank_clientcode) {
        this.bank_clientcode = bank_clientcode;
    }

    public String getServicemoney() {
        return servicemoney;
    }

    public void setServicemoney(String servicemoney) {
        this.servicemoney = servicemoney;
    }
}
