package com.renvora.jngs.airclassroom;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One teaching file type: id and name.
 */
public class singleTeachTypeInfo extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
    public String id = "";
    public String name = "";
}
