/*
 * Describes one entry of a user-info list: title, left-view and image colours, type, model class,
 * number and an integer image id. Every constructor sets type to "0" and the colours, modelclass
 * and number to "". The title constructors leave id at its declared "" and take the caller's title
 * as given, and imgname stays 0 unless the two-argument form supplies it.
 */
package com.renvora.jngs.activity;

import com.renvora.plat.dataopt.BaseSerializableData;

public class single_userinfo_Info  extends BaseSerializableData {
    private static final long serialVersionUID = 1L;
    public String id = "";
    public String title;
    public String leftviewcolor;
    public String imgcolor;
    public String type;
    public String modelclass;
    public String number;
    public int imgname;


    public single_userinfo_Info() {
        this.id = "";
        this.title = "";
        leftviewcolor="";
        imgcolor="";
        type="0";
        modelclass="";
        number="";
    }


    public single_userinfo_Info(String title) {
        this.title = title;
        leftviewcolor="";
        imgcolor="";
        type="0";
        modelclass="";
        number="";
    }

    public single_userinfo_Info(String title,int img) {
        this.title = title;
        leftviewcolor="";
        imgcolor="";
        type="0";
        modelclass="";
        number="";
        this.imgname = img;
    }


}
