/*
 * Holds eleven private String values behind getter/setter pairs on top of BaseSerializableData,
 * with no logic beyond plain assignment. toString gives a readable dump of the object, but it
 * covers only part of the state.
 */
package com.renvora.workflowformactivity;

import com.renvora.plat.dataopt.BaseSerializableData;

public class single_xingcheng_info extends BaseSerializableData {
    /**
     * stype, tel and files are the three fields toString leaves out, so two objects that print the
     * same text may still differ in these.
     */
    private String stype;
    private  String tel;
    private String files;
    private String ccdd;
    private String kssj;
    private String jssj;
    private String cssc;
    private String ccsy;
    private String ptry;
    private String ccddid;
    private String ptryname;

    /**
     * No field has an initial value, so every getter returns null until its setter is called.
     */
    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getCcdd() {
        return ccdd;
    }

    public void setCcdd(String ccdd) {
        this.ccdd = ccdd;
    }

    public String getKssj() {
        return kssj;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public String getJssj() {
        return jssj;
    }

    public void setJssj(String jssj) {
        this.jssj = jssj;
    }

    public String getCssc() {
        return cssc;
    }

    public void setCssc(String cssc) {
        this.cssc = cssc;
    }

    public String getCcsy() {
        return ccsy;
    }

    public void setCcsy(String ccsy) {
        this.ccsy = ccsy;
    }

    public String getPtry() {
        return ptry;
    }

    public void setPtry(String ptry) {
        this.ptry = ptry;
    }

    public String getCcddid() {
        return ccddid;
    }

    public void setCcddid(String ccddid) {
        this.ccddid = ccddid;
    }

    public String getPtryname() {
        return ptryname;
    }

    public void setPtryname(String ptryname) {
        this.ptryname = ptryname;
    }

    @Override
    public String toString() {
        // Prints the eight fields from ccdd through ptryname in declaration order, each in single
        // quotes; a null field prints as 'null' because string concatenation turns null into
        // "null".
        return "single_xingcheng_info{" +
                "ccdd='" + ccdd + '\'' +
                ", kssj='" + kssj + '\'' +
                ", jssj='" + jssj + '\'' +
                ", cssc='" + cssc + '\'' +
                ", ccsy='" + ccsy + '\'' +
                ", ptry='" + ptry + '\'' +
                ", ccddid='" + ccddid + '\'' +
                ", ptryname='" + ptryname + '\'' +
                '}';
    }
}
