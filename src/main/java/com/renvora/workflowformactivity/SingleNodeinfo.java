/*
 * Holds one record of node settings as private fields, each exposed through a plain getter and
 * setter with no checks or derived values; the class extends BaseSerializableData.
 */
package com.renvora.workflowformactivity;

import com.renvora.plat.dataopt.BaseSerializableData;

public class SingleNodeinfo extends BaseSerializableData {
    /**
     * The int fields start at 0 and the String fields at null until a setter runs, so an unset
     * number cannot be told apart from a stored 0, and String readers must allow for null.
     */
    private int Id;
    private String Nodename;
    private int Tcap_id;
    private int Nodeorder;
    /**
     * Nodenext and Nodeprev are stored as plain ints; nothing in this class checks them against
     * any other record's Id.
     */
    private int Nodenext;
    private int Nodeprev;
    private int Nodecanskip;
    private int Nodesptype;
    private int Nodetimelimit;
    private int Nodetimelimitopt;
    /**
     * These view, edit, limit and default values are kept as raw Strings with no parsing or
     * validation here.
     */
    private String Nodeviewtcapitems;
    private String Nodeedittcapitems;
    private String Noderolelimit;
    private String Nodeorglimit;
    private String Nodekeshilimit;
    private String Nodeuserlimit;
    private String Nodedefaultorg;
    private String Nodedefaultkeshi;
    private String Nodedefaultuser;
    private String Nodeworkstatusname;
    /**
     * Dm is an int here while Single_Application_Change keeps its dm as a String, so code that
     * copies between the two must convert.
     */
    private String Ct;
    private int Dm;

    /**
     * Accessor names keep the capitalised field spelling, such as getTcap_id for Tcap_id, so
     * renaming a field here also renames its property.
     */
    public void setId(int Id) {
        this.Id = Id;
    }

    public int getId() {
        return this.Id;
    }

    public void setNodename(String Nodename) {
        this.Nodename = Nodename;
    }

    public String getNodename() {
        return this.Nodename;
    }

    public void setTcap_id(int Tcap_id) {
        this.Tcap_id = Tcap_id;
    }

    public int getTcap_id() {
        return this.Tcap_id;
    }

    public void setNodeorder(int Nodeorder) {
        this.Nodeorder = Nodeorder;
    }

    public int getNodeorder() {
        return this.Nodeorder;
    }

    public void setNodenext(int Nodenext) {
        this.Nodenext = Nodenext;
    }

    public int getNodenext() {
        return this.Nodenext;
    }

    public void setNodeprev(int Nodeprev) {
        this.Nodeprev = Nodeprev;
    }

    public int getNodeprev() {
        return this.Nodeprev;
    }

    public void setNodecanskip(int Nodecanskip) {
        this.Nodecanskip = Nodecanskip;
    }

    public int getNodecanskip() {
        return this.Nodecanskip;
    }

    public void setNodesptype(int Nodesptype) {
        this.Nodesptype = Nodesptype;
    }

    public int getNodesptype() {
        return this.Nodesptype;
    }

    public void setNodetimelimit(int Nodetimelimit) {
        this.Nodetimelimit = Nodetimelimit;
    }

    public int getNodetimelimit() {
        return this.Nodetimelimit;
    }

    public void setNodetimelimitopt(int Nodetimelimitopt) {
        this.Nodetimelimitopt = Nodetimelimitopt;
    }

    public int getNodetimelimitopt() {
        return this.Nodetimelimitopt;
    }

    public void setNodeviewtcapitems(String Nodeviewtcapitems) {
        this.Nodeviewtcapitems = Nodeviewtcapitems;
    }

    public String getNodeviewtcapitems() {
        return this.Nodeviewtcapitems;
    }

    public void setNodeedittcapitems(String Nodeedittcapitems) {
        this.Nodeedittcapitems = Nodeedittcapitems;
    }

    public String getNodeedittcapitems() {
        return this.Nodeedittcapitems;
    }

    public void setNoderolelimit(String Noderolelimit) {
        this.Noderolelimit = Noderolelimit;
    }

    public String getNoderolelimit() {
        return this.Noderolelimit;
    }

    public void setNodeorglimit(String Nodeorglimit) {
        this.Nodeorglimit = Nodeorglimit;
    }

    public String getNodeorglimit() {
        return this.Nodeorglimit;
    }

    public void setNodekeshilimit(String Nodekeshilimit) {
        this.Nodekeshilimit = Nodekeshilimit;
    }

    public String getNodekeshilimit() {
        return this.Nodekeshilimit;
    }

    public void setNodeuserlimit(String Nodeuserlimit) {
        this.Nodeuserlimit = Nodeuserlimit;
    }

    public String getNodeuserlimit() {
        return this.Nodeuserlimit;
    }

    public void setNodedefaultorg(String Nodedefaultorg) {
        this.Nodedefaultorg = Nodedefaultorg;
    }

    public String getNodedefaultorg() {
        return this.Nodedefaultorg;
    }

    public void setNodedefaultkeshi(String Nodedefaultkeshi) {
        this.Nodedefaultkeshi = Nodedefaultkeshi;
    }

    public String getNodedefaultkeshi() {
        return this.Nodedefaultkeshi;
    }

    public void setNodedefaultuser(String Nodedefaultuser) {
        this.Nodedefaultuser = Nodedefaultuser;
    }

    public String getNodedefaultuser() {
        return this.Nodedefaultuser;
    }

    public void setNodeworkstatusname(String Nodeworkstatusname) {
        this.Nodeworkstatusname = Nodeworkstatusname;
    }

    public String getNodeworkstatusname() {
        return this.Nodeworkstatusname;
    }

    public void setCt(String Ct) {
        this.Ct = Ct;
    }

    public String getCt() {
        return this.Ct;
    }

    public void setDm(int Dm) {
        this.Dm = Dm;
    }

    public int getDm() {
        return this.Dm;
    }

}
