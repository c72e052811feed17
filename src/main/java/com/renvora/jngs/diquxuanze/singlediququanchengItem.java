/*
 * Holds the chosen province and city short names; both start empty.
 */
package com.renvora.jngs.diquxuanze;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlediququanchengItem extends BaseSerializableData{
	private static final long serialVersionUID = 1L;
	public String sheng = "";
	public String shi = "";
}
