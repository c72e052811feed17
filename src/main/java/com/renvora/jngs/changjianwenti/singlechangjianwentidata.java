/*
 * Serializable record for one common question, with its id, title, content page address and ct
 * value.
 */
package com.renvora.jngs.changjianwenti;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlechangjianwentidata extends BaseSerializableData{

	private static final long serialVersionUID = 1L;
	public String id = "";
	public String contenturl ="";
	public String title="";
	public String ct="";
	


}
