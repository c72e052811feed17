/*
 * Holds a submit reply's id, default -2, and its message.
 */
package com.renvora.sdny.fabuwuzi;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlefanhuidata extends BaseSerializableData {

	private static final long serialVersionUID = 1L;

	public int id=-2;
	public String msg="";

}
