/*
 * Stores one function module record for a user: position, background colour, class, title, icon,
 * index, group, and shown and read flags, all as strings. The constructor sets uid, modelindex,
 * modelgroup, isshown and isread to "0" and the rest to "". A new record therefore reads as not
 * shown, not read, with index and group 0.
 */
package com.renvora.jngs.activity;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlegongnengdata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;
    public String id;
    public String uid;
    public String positionid;
    public String backgroundcolor;
    public String modelclass;
    public String modeltitle;
    public String modelicon;
    public String modelindex;
    public String modelgroup;
    public String isshown;
    public String isread;

    public singlegongnengdata() {
        this.id = "";
        this.uid = "0";
        this.positionid = "";
        this.backgroundcolor = "";
        this.modelclass = "";
        this.modeltitle = "";
        this.modelicon = "";
        this.modelindex = "0";
        this.modelgroup = "0";
        this.isshown = "0";
        this.isread = "0";
    }
}
