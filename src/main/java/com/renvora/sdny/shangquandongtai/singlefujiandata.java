/*
 * One attachment row, which get_fujian builds from each element of the reply's result array; every
 * field is a string that defaults to empty.
 */
package com.renvora.sdny.shangquandongtai;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlefujiandata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;


    public String id = "";

    public String parent_id = "";
    public String suolv_img = "";



    public String normal_img = "";
    public String img_ct = "";
    public String img_type = "";

}
