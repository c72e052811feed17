/*
 * Holds one entry with id, name, type, user and group fields and compares equal by id alone; type
 * "2" selects the plain-title row in lianxirenxuanze_listAdapter.
 */
package com.renvora.tongxunlu;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleoffice_Data extends BaseSerializableData {
	private static final long serialVersionUID =-1;
	public String id = "";
	public String name = "";
	public String type="";
	public String userid="";
	public String groupid="";

	@Override
	public boolean equals(Object obj) {
		if(obj instanceof  singleoffice_Data)
			return this.id.equals(((singleoffice_Data) obj).id);
		else
			return super.equals(obj);
	}
}
