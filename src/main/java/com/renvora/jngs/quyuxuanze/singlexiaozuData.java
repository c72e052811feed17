/*
 * One selectable area inside a letter group, copied from singlequyuData by the area screen; id and
 * name default to empty strings.
 */
package com.renvora.jngs.quyuxuanze;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlexiaozuData extends BaseSerializableData{

	private static final long serialVersionUID = -1L;
	
	public String id="";
	public String name="";

	public singlexiaozuData() {
	}
	
}
