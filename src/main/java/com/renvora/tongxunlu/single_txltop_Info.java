/*
 * Holds one top-list entry: a drawable resource id for its icon, an id and a title.
 */
package com.renvora.tongxunlu;

import com.renvora.plat.dataopt.BaseSerializableData;

public class single_txltop_Info extends BaseSerializableData {
	private static final long serialVersionUID = 1L;
	public int imgname;
	public String id="";
	public String title="";
}
