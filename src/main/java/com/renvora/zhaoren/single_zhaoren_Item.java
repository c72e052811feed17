/*
 * Serializable row used by get_people_all for both section headers and people, and by
 * get_technician for nested people.
 */
package com.renvora.zhaoren;

import com.renvora.plat.dataopt.BaseSerializableData;

public class single_zhaoren_Item extends BaseSerializableData {


    private static final long serialVersionUID = 1L;

    /**
     * usr_account, usr_sap_account, usr_nicheng, suolv_img, normal_img and rukutype have no
     * initializer and stay null until set.
     */
    public String usr_account;
    public String usr_id           ="";
    public String usr_sap_account;
    public String usr_nicheng;
    public String suolv_img;
    public String normal_img;
    /**
     * get_people_all sets type to "0" for header rows and "1" for person rows.
     */
    public String type = "";
    public String typename = "";
    public String leftviewcolor           = "";
    public String usertags = "";
    public String usr_diqu = "";
    public String rukutype;
}
