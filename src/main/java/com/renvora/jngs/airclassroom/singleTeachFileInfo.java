package com.renvora.jngs.airclassroom;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One teaching file: id, file name, upload time, where it is kept and a remark.
 */
public class singleTeachFileInfo extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
    public String id = "";
    public String filename = "";
    public String loadtime = "";
    public String position = "";
    public String remark = "";
}
