/*
 * Serializable record of nine string fields. The constructor defaults id, modelindex, modelgroup,
 * isshown and isread to "0" and the other four to empty strings, so no field starts null.
 */
package com.renvora.plat.dataopt;

public class single_app_info extends BaseSerializableData {
	private static final long serialVersionUID = -6827034972275442238L;

    public String id,modelclass,modeltitle,modelicon,modelindex,modelgroup,isshown,isread,extdata;

    public single_app_info()
    {
    	id = "0";
    	modelclass = "";
    	modeltitle = "";
    	modelicon = "";
    	modelindex = "0";
    	modelgroup = "0";
    	isshown = "0";
    	isread = "0";
    	extdata = "";
    }
}
