/*
 * Serializable reply record made only of public string fields.
 */
package com.renvora.sdny.zhihuioa.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class AnomalyReplyBase extends BaseSerializableData {
    public String id;
    public String jlid;
    public String ct;
    public String neirong;
    public String postuid;
    public String postuname;
    public String bukrs;
    public String status;

    public AnomalyReplyBase() {
    }

    /**
     * Fills only ct and neirong; every other field stays null.
     */
    public AnomalyReplyBase(String ct, String neirong) {
        this.ct = ct;
        this.neirong = neirong;
    }
}
