/*
 * Four String fields, id, module_id, module_name and navurl, all null until assigned.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class GongGaoBean extends BaseSerializableData {

    public String id;
    public String module_id;
    public String module_name;
    public String navurl;
}
