/*
 * Plain record of nine public String fields, set and read directly, that extends
 * BaseSerializableData and has no behaviour of its own.
 */
package com.renvora.plat.shengji;

import com.renvora.plat.dataopt.BaseSerializableData;

public class dl_single_data extends BaseSerializableData {

	private static final long serialVersionUID = 1245217556809176905L;

	public String ID;
	public String ct;
	public String url;
	public String dm;
	public String softid ;
	public String softversion ;
	public String areaid ;
	public String ismust;
	public String remark ;
}
