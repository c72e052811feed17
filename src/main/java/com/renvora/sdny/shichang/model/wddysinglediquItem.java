/*
 * Holds the detail fields of a single city or area record as plain strings, including its own area
 * id and a parent code.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 *         针对单条记录的信息，包含详细信息
 */

public class wddysinglediquItem extends BaseSerializableData {

    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public String city_pinyin;
    public String city_shotname;
    public String city_postcode;
    public String areaid;
    public String city_level;
    public String city_name;
    public String parent_code;
    public String city_quhao;
}
