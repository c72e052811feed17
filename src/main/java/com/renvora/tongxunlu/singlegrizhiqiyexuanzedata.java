/*
 * Carries one selectable record: an id, a unit name, a raw and a formatted time, and a checked
 * flag that starts false.
 */
package com.renvora.tongxunlu;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlegrizhiqiyexuanzedata extends BaseSerializableData {
	private static final long serialVersionUID = 1L;
	public String id="";
	public String ct_time="";
	public String unit_name="";
	public String ct_time_geshihua="";
	public boolean  ischecked=false;

}
