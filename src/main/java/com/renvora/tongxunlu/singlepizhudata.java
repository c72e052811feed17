/*
 * Holds one record with an id, an info text and a user name.
 */
package com.renvora.tongxunlu;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlepizhudata extends BaseSerializableData {
	private static final long serialVersionUID = 1L;
	public String id="";
	public String info="";
	public String UserName="";
}
