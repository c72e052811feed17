/*
 * Area record that getquyuData fills through fromJson; Id and Name default to empty strings.
 */
package com.renvora.jngs.quyuxuanze;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlequyuData extends BaseSerializableData {

	private static final long serialVersionUID = -1L;
	public String Id="";
	public String Name="";

	public singlequyuData() {
	}
	
}
