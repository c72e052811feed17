/*
 * Holds a set of public String fields, such as ids, apply_status, image fields and lng/lat, with
 * no logic of its own. The empty constructor sets nothing, so every field starts null until a
 * caller fills it.
 */
package com.renvora.jngs.shangquanrenzheng;

import com.renvora.plat.dataopt.BaseSerializableData;

public class RenZhengBase extends BaseSerializableData {
    public   RenZhengBase() {
    }
    public String parent_id;
    public String apply_status;
    public String id;
    public String rz_id;
    public String apply_hangye_leixing;
    public String apply_chanpin_leixing;
    public String apply_chanpin_leibie;
    public String chanpin_leixingname;
    public String chanpin_leibiename;
    public String qiye_xinrenma;
    public String qiye_mingcheng;
    public String normal_img;
    public String qiye_shenfenzheng;
    public String suolv_img;
    public String location;
    public String lng;
    public String lat;
    public String hangye_leixingname;

    public String apply_renzhenremark;

    public String filetype;
    public String img_ct;
    public String img_type;
}
