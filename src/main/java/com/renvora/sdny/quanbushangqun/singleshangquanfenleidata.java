/*
 * Holds one category tile's id, background colour, class, title and icon as strings, while index,
 * group, shown and read start as "0".
 */
package com.renvora.sdny.quanbushangqun;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleshangquanfenleidata extends BaseSerializableData {

	private static final long serialVersionUID = 1L;
	
	public String id ="";
	public String backgroundcolor ="";
	public String modelclass ="";
	public String modeltitle ="";
	public String modelicon ="";
	public String modelindex = "0";
    public String modelgroup = "0";
    public String isshown = "0";
	public String isread ="0";
   
}
