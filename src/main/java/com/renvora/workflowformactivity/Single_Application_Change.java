/*
 * Holds one change record as private fields with plain getters and setters and no logic; the class
 * extends BaseSerializableData. The fields after dm (current and previous user, node name and
 * tcap_name) form a second group whose accessors use the field names directly.
 */
package com.renvora.workflowformactivity;

import com.renvora.plat.dataopt.BaseSerializableData;

public class Single_Application_Change extends BaseSerializableData{
    /**
     * Int fields default to 0 and String fields to null until set; app_change_date is kept as a
     * String, with no date parsing or format check here.
     */
    private int ID;
    private int appid;
    private int app_tcap_nodeid;
    private int app_tcapid;
    private int app_workstep;
    private String app_worktarget;
    private String app_workprev;
    private int app_workstatus;
    private String app_change_date;
    private String app_worktargetgroup;
    private String app_workprevgroup;
    private String app_changeremark;
    private String ct;
    /**
     * dm is a String here while SingleNodeinfo stores Dm as an int.
     */
    private String dm;

    private String currentuser;
    private String prevuser;
    private String nodename;

    /**
     * Accessor names follow the field spelling, underscores included, such as getApp_tcap_nodeid
     * for app_tcap_nodeid.
     */
    public void setID(int xID) {
        this.ID = xID;
    }
    public int getID() {
        return this.ID;
    }
    public void setAppid(int xAppid) {
        this.appid = xAppid;
    }
    public int getAppid() {
        return this.appid;
    }
    public void setApp_tcap_nodeid(int xApp_tcap_nodeid) {
        this.app_tcap_nodeid = xApp_tcap_nodeid;
    }
    public int getApp_tcap_nodeid() {
        return this.app_tcap_nodeid;
    }
    public void setApp_tcapid(int xApp_tcapid) {
        this.app_tcapid = xApp_tcapid;
    }
    public int getApp_tcapid() {
        return this.app_tcapid;
    }
    public void setApp_workstep(int xApp_workstep) {
        this.app_workstep = xApp_workstep;
    }
    public int getApp_workstep() {
        return this.app_workstep;
    }
    public void setApp_worktarget(String xApp_worktarget) {
        this.app_worktarget = xApp_worktarget;
    }
    public String getApp_worktarget() {
        return this.app_worktarget;
    }
    public void setApp_workprev(String xApp_workprev) {
        this.app_workprev = xApp_workprev;
    }
    public String getApp_workprev() {
        return this.app_workprev;
    }
    public void setApp_workstatus(int xApp_workstatus) {
        this.app_workstatus = xApp_workstatus;
    }
    public int getApp_workstatus() {
        return this.app_workstatus;
    }
    public void setApp_change_date(String xApp_change_date) {
        this.app_change_date = xApp_change_date;
    }
    public String getApp_change_date() {
        return this.app_change_date;
    }
    public void setApp_worktargetgroup(String xApp_worktargetgroup) {
        this.app_worktargetgroup = xApp_worktargetgroup;
    }
    public String getApp_worktargetgroup() {
        return this.app_worktargetgroup;
    }
    public void setApp_workprevgroup(String xApp_workprevgroup) {
        this.app_workprevgroup = xApp_workprevgroup;
    }
    public String getApp_workprevgroup() {
        return this.app_workprevgroup;
    }
    public void setApp_changeremark(String xApp_changeremark) {
        this.app_changeremark = xApp_changeremark;
    }
    public String getApp_changeremark() {
        return this.app_changeremark;
    }
    public void setCt(String xCt) {
        this.ct = xCt;
    }
    public String getCt() {
        return this.ct;
    }
    public void setDm(String xDm) {
        this.dm = xDm;
    }
    public String getDm() {
        return this.dm;
    }

    public String getCurrentuser() {
        return currentuser;
    }

    public void setCurrentuser(String currentuser) {
        this.currentuser = currentuser;
    }

    public String getPrevuser() {
        return prevuser;
    }

    public void setPrevuser(String prevuser) {
        this.prevuser = prevuser;
    }

    public String getNodename() {
        return nodename;
    }

    public void setNodename(String nodename) {
        this.nodename = nodename;
    }

    public String getTcap_name() {
        return tcap_name;
    }

    public void setTcap_name(String tcap_name) {
        this.tcap_name = tcap_name;
    }

    /**
     * Declared after the accessors that use it, which Java allows because fields are in scope
     * across the whole class; like the other Strings it is null until set.
     */
    private String tcap_name;
}
