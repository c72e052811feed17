/*
 * Holds one summary row of the reimbursement list returned by get_baoxiao_list, and the
 * adapter-style screens read it through its getters. fastjson2 fills it through the setters. It
 * carries the header fields also found in single_baoxiao_info, without the invoice-level details.
 * All values are strings as received.
 */
package com.renvora.workflow.wodebaoxiao;

import com.renvora.plat.dataopt.BaseSerializableData;

public class single_baoxiao_list_info extends BaseSerializableData {
    private String Row;
    private String app_parent;
    private String uid;
    /**
     * bxje and fpje are kept as the server's text, so any totals must be parsed by the caller.
     */
    private String bxje;
    private String fpje;
    private String id;
    private String app_title;
    private String UserAccount;
    private String UserName;
    private String departname;

    public String getRow() {
        return Row;
    }

    /**
     * The capitalised field Row differs from the parameter only in case.
     */
    public void setRow(String row) {
        Row = row;
    }

    public String getApp_parent() {
        return app_parent;
    }

    public void setApp_parent(String app_parent) {
        this.app_parent = app_parent;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBxje() {
        return bxje;
    }

    public void setBxje(String bxje) {
        this.bxje = bxje;
    }

    public String getFpje() {
        return fpje;
    }

    public void setFpje(String fpje) {
        this.fpje = fpje;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApp_title() {
        return app_title;
    }

    public void setApp_title(String app_title) {
        this.app_title = app_title;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String userAccount) {
        UserAccount = userAccount;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getDepartname() {
        return departname;
    }

    public void setDepartname(String departname) {
        this.departname = departname;
    }

    /**
     * null fields print as the word null inside quotes, as in single_baoxiao_info's toString.
     */
    @Override
    public String toString() {
        return "single_baoxiao_list_info{" +
                "Row='" + Row + '\'' +
                ", app_parent='" + app_parent + '\'' +
                ", uid='" + uid + '\'' +
                ", bxje='" + bxje + '\'' +
                ", fpje='" + fpje + '\'' +
                ", id='" + id + '\'' +
                ", app_title='" + app_title + '\'' +
                ", UserAccount='" + UserAccount + '\'' +
                ", UserName='" + UserName + '\'' +
                ", departname='" + departname + '\'' +
                '}';
    }
}
