/*
 * Stores one home-page module entry, either parsed from a reply by getshouyegongnengdata and
 * getshouyegongnengdata_top or built locally from a title with a class, an image id or a full set
 * of values. Every constructor leaves no String field null except those set from a caller's
 * arguments.
 */
package com.renvora.jngs.activity;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleshouyegongnengdata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;
    public String id;
    public String mod_name;
    public String mod_class;
    public String mod_icon;
    public String mod_order;
    public String mod_dm;
    public String backgroundcolor;
    public String imgcolor;
    public String jumpurl;
    /**
     * A primitive with no initializer, so it stays 0 in the constructors that take no image id.
     */
    public int imgid;

    public singleshouyegongnengdata() {
        id = "";
        mod_name = "";
        mod_class = "";
        mod_icon = "";
        mod_order = "";
        mod_dm = "";
        backgroundcolor = "";
        imgcolor = "";
        jumpurl = "";
    }


    /**
     * Builds an entry from a title and a class only; icon, order, colours and jump URL are "" and
     * imgid is 0.
     */
    public singleshouyegongnengdata(String modeltitle, String modelclass) {
        id = "";
        this.mod_name = modeltitle;
        this.mod_class = modelclass;
        mod_icon = "";
        mod_order = "";
        mod_dm = "";
        backgroundcolor = "";
        imgcolor = "";
        jumpurl = "";
    }

    /**
     * Builds an entry from a title and an integer image id; mod_class is "", so an entry made this
     * way carries no class.
     */
    public singleshouyegongnengdata(String modeltitle, int modelicon) {
        id = "";
        this.mod_name = modeltitle;
        this.imgid = modelicon;
        mod_class = "";
        mod_icon = "";
        mod_order = "";
        mod_dm = "";
        backgroundcolor = "";
        imgcolor = "";
        jumpurl = "";
    }
    /**
     * Maps the parameters under different names: modeltitle goes to mod_name, modelclass to
     * mod_class, modelurl to mod_icon, modelorder to mod_order and imgname to imgid. jumpurl has
     * no parameter and is always "".
     */
    public singleshouyegongnengdata(String id,String modeltitle, String modelclass, String modelurl, String modelorder,
                                    String mod_dm, String backgroundcolor, String imgcolor, int imgname) {
        this.id = id;
        this.mod_name = modeltitle;
        this.mod_class = modelclass;
        this.mod_icon = modelurl;
        this.mod_order = modelorder;
        this.mod_dm = mod_dm;
        this.backgroundcolor = backgroundcolor;
        this.imgcolor = imgcolor;
        this.imgid = imgname;
        jumpurl = "";
    }
}
