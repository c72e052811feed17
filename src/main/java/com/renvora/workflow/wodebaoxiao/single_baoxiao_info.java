/*
 * Holds one reimbursement detail line as returned by get_baoxiao_list's detail counterpart,
 * get_baoxiaomx_list. fastjson2 fills it through the accessor pairs when the reply is mapped.
 * Every value is kept as a string, amounts and invoice dates included, so any arithmetic or
 * formatting is left to the code that reads it. A key missing from the reply leaves its field
 * null.
 */
package com.renvora.workflow.wodebaoxiao;

import com.renvora.plat.dataopt.BaseSerializableData;

public class single_baoxiao_info extends BaseSerializableData {
//    id	id
//    上级单号	app_parent
//    uid	uid
//    报销金额	bxje
//    发票号码	fphm
//    发票金额	fpje
//    名称（父级标题）	app_title
//    账号	UserAccount
//    姓名	UserName
//    部门名称	departname
    private String Row;
    private String id;
    private String app_parent;
    private String uid;
    /**
     * bxje and fpje keep the server's text exactly, e.g. "120.50" stays "120.50" with no rounding
     * or parsing.
     */
    private String bxje;
    private String bxlb;
    private String fyms;
    private String fpdm;
    private String fphm;
    private String fprq;
    private String fpjym;
    private String fplx;
    private String fpgfmc;
    private String fpje;
    private String ct;
    private String bz;
    private String dm;
    private String app_title;
    private String UserAccount;
    private String UserName;
    private String departname;

    /**
     * fpkpdw has its accessor pair at the top of the class, alongside fplx and fpgfmc.
     */
    private String fpkpdw;

    public String getFplx() {
        return fplx;
    }

    public void setFplx(String fplx) {
        this.fplx = fplx;
    }

    public String getFpgfmc() {
        return fpgfmc;
    }

    public void setFpgfmc(String fpgfmc) {
        this.fpgfmc = fpgfmc;
    }

    public String getFpkpdw() {
        return fpkpdw;
    }

    public void setFpkpdw(String fpkpdw) {
        this.fpkpdw = fpkpdw;
    }

    public String getRow() {
        return Row;
    }

    /**
     * The field name Row is capitalised and the parameter is not, so the assignment needs no this.
     * prefix.
     */
    public void setRow(String row) {
        Row = row;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getBxlb() {
        return bxlb;
    }

    public void setBxlb(String bxlb) {
        this.bxlb = bxlb;
    }


    public String getFyms() {
        return fyms;
    }

    public void setFyms(String fyms) {
        this.fyms = fyms;
    }

    public String getFpdm() {
        return fpdm;
    }

    public void setFpdm(String fpdm) {
        this.fpdm = fpdm;
    }

    public String getFphm() {
        return fphm;
    }

    public void setFphm(String fphm) {
        this.fphm = fphm;
    }

    public String getFprq() {
        return fprq;
    }

    public void setFprq(String fprq) {
        this.fprq = fprq;
    }

    public String getFpjym() {
        return fpjym;
    }

    public void setFpjym(String fpjym) {
        this.fpjym = fpjym;
    }

    public String getFpje() {
        return fpje;
    }

    public void setFpje(String fpje) {
        this.fpje = fpje;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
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

    /**
     * UserAccount and UserName also differ from their parameters only in case, the same pattern as
     * setRow.
     */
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
     * String concatenation prints a null field as the word null inside the quotes, e.g. an unset
     * bz shows as bz='null'. So a quoted null here cannot be told apart from a server value of
     * "null".
     */
    @Override
    public String toString() {
        return "single_baoxiao_info{" +
                "Row='" + Row + '\'' +
                ", id='" + id + '\'' +
                ", app_parent='" + app_parent + '\'' +
                ", uid='" + uid + '\'' +
                ", bxje='" + bxje + '\'' +
                ", bxlb='" + bxlb + '\'' +
                ", fyms='" + fyms + '\'' +
                ", fpdm='" + fpdm + '\'' +
                ", fphm='" + fphm + '\'' +
                ", fprq='" + fprq + '\'' +
                ", fpjym='" + fpjym + '\'' +
                ", fpje='" + fpje + '\'' +
                ", ct='" + ct + '\'' +
                ", bz='" + bz + '\'' +
                ", dm='" + dm + '\'' +
                ", app_title='" + app_title + '\'' +
                ", UserAccount='" + UserAccount + '\'' +
                ", UserName='" + UserName + '\'' +
                ", departname='" + departname + '\'' +
                '}';
    }
}
