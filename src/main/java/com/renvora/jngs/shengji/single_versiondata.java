/*
 * Plain serializable record of string fields, each defaulting to an empty string so unset values
 * are never null; it adds no behaviour to BaseSerializableData.
 */
package com.renvora.jngs.shengji;

import com.renvora.plat.dataopt.BaseSerializableData;

public class single_versiondata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;
    public String id ="";
    public String softversion ="";
    public String url="";
    public String soft_id="";
    public String softId="";
    public String isMust="";
    public String status="";
    public String uptime="";
    public String is_must="";
    public String uptitle="";
}
