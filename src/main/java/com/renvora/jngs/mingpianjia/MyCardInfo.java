/*
 * Serializable record of one business card with every field a string; many names (name, linkphone,
 * unit_* fields, suolv_img, binding_type, user_id) match the card fields the edit screen fills and
 * reads.
 */
package com.renvora.jngs.mingpianjia;

import com.renvora.plat.dataopt.BaseSerializableData;

public class MyCardInfo extends BaseSerializableData {

    public String id;
    public String name;
    public String linkphone;
    public String email;
    public String unit_address;
    public String unitname;
    public String unit_bumen;
    public String unit_zhiwu;
    public String ct;
    public String unit_phone;
    public String dm;
    public String suolv_img;
    public String qq_acount;
    public String linkphone1;
    public String linkphone2;
    public String linkphone3;
    public String linkphone4;
    public String website;
    public String user_id;
    public String card_code;
    public String binding_type;
    public String status;
}
