/*
 * Holds one entry with the string fields id, bxid and bxje. JSON.parseObject in
 * get_workflow_chuchaimx fills these by property name, so the JSON keys must match the getter and
 * setter names. toString prints all three fields.
 */
package com.renvora.workflow.wodeqianpi;

import com.renvora.plat.dataopt.BaseSerializableData;

public class single_ccmxzt_info extends BaseSerializableData {
    private String id;
    private String bxid;
    private String bxje;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBxid() {
        return bxid;
    }

    public void setBxid(String bxid) {
        this.bxid = bxid;
    }

    public String getBxje() {
        return bxje;
    }

    public void setBxje(String bxje) {
        this.bxje = bxje;
    }

    @Override
    public String toString() {
        return "single_ccmxzt_info{" +
                "id='" + id + '\'' +
                ", bxid='" + bxid + '\'' +
                ", bxje='" + bxje + '\'' +
                '}';
    }
}
