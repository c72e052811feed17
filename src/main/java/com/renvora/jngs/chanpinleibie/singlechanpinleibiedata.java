/*
 * Serializable product category record: id, parent id, name, picture and note; the picker returns
 * it as its result.
 */
package com.renvora.jngs.chanpinleibie;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlechanpinleibiedata extends BaseSerializableData{

	private static final long serialVersionUID = 1L;
	public String id = "";
	public String parent_id ="";
	public String leibie_name ="";
	public String leibie_pic ="";	
	public String beizhu_shuoming ="";	

}
