/*
 * Holds one vehicle record as nine string fields with getters and setters. get_cheliang_list fills
 * them from the JSON reply by property name. cheliang_list_Adapter shows three of the fields on
 * each row, and Yongche_listdata_activity returns the whole record in its result Intent under
 * "cl_info".
 */
package com.renvora.workflow.wodeqianpi;

import com.renvora.plat.dataopt.BaseSerializableData;

public class single_cheliang_info extends BaseSerializableData {
    private String id;
    private String OrganizationId;
    /**
     * Only jsyxm, jsysjh and clph are shown on list rows. The other fields travel with the record
     * in the result Intent.
     */
    private String jsyxm;
    private String jsysjh;
    private String clph;
    private String clxh;
    private String clpp;
    private String clgzsj;
    private String bz;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrganizationId() {
        return OrganizationId;
    }

    public void setOrganizationId(String organizationId) {
        OrganizationId = organizationId;
    }

    public String getJsyxm() {
        return jsyxm;
    }

    public void setJsyxm(String jsyxm) {
        this.jsyxm = jsyxm;
    }

    public String getJsysjh() {
        return jsysjh;
    }

    public void setJsysjh(String jsysjh) {
        this.jsysjh = jsysjh;
    }

    public String getClph() {
        return clph;
    }

    public void setClph(String clph) {
        this.clph = clph;
    }

    public String getClxh() {
        return clxh;
    }

    public void setClxh(String clxh) {
        this.clxh = clxh;
    }

    public String getClpp() {
        return clpp;
    }

    public void setClpp(String clpp) {
        this.clpp = clpp;
    }

    public String getClgzsj() {
        return clgzsj;
    }

    public void setClgzsj(String clgzsj) {
        this.clgzsj = clgzsj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    @Override
    public String toString() {
        // Every one of the nine fields is included, each quoted.
        return "single_cheliang_info{" +
                "id='" + id + '\'' +
                ", OrganizationId='" + OrganizationId + '\'' +
                ", jsyxm='" + jsyxm + '\'' +
                ", jsysjh='" + jsysjh + '\'' +
                ", clph='" + clph + '\'' +
                ", clxh='" + clxh + '\'' +
                ", clpp='" + clpp + '\'' +
                ", clgzsj='" + clgzsj + '\'' +
                ", bz='" + bz + '\'' +
                '}';
    }
}
