/*
 * Holds one entry of the get_tcap_list result in private fields behind plain getters and setters.
 * The activity copies only tcap_name and ID from each parsed entry into fresh instances, and the
 * adapter reads tcap_name for the cell label.
 */
package com.renvora.workflow;

public class single_sousuo_info {

    //名称
    private String MenuName;
    private String NavigateUrl;
    private String ParentId;
    //应用组id
    private String mgroupID;
    private String tcap_name;
    private String tcap_type;
    private String ID;

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        this.MenuName = menuName;
    }

    public String getNavigateUrl() {
        return NavigateUrl;
    }

    public void setNavigateUrl(String navigateUrl) {
        this.NavigateUrl = navigateUrl;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        this.ParentId = parentId;
    }

    public String getMgroupID() {
        return mgroupID;
    }

    public void setMgroupID(String mgroupID) {
        this.mgroupID = mgroupID;
    }

    /**
     * May return null when the value was never set. Both the adapter and the activity call methods
     * on this result.
     */
    public String getTcap_name() {
        return tcap_name;
    }

    public void setTcap_name(String tcap_name) {
        this.tcap_name = tcap_name;
    }

    public String getTcap_type() {
        return tcap_type;
    }

    public void setTcap_type(String tcap_type) {
        this.tcap_type = tcap_type;
    }

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    /**
     * ID is left out of this text, so two entries that differ only by ID print the same.
     */
    @Override
    public String toString() {
        return "single_sousuo_info{" +
                "MenuName='" + MenuName + '\'' +
                ", NavigateUrl='" + NavigateUrl + '\'' +
                ", ParentId='" + ParentId + '\'' +
                ", mgroupID='" + mgroupID + '\'' +
                ", tcap_name='" + tcap_name + '\'' +
                ", tcap_type='" + tcap_type + '\'' +
                '}';
    }
}
