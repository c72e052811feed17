package com.renvora.jngs.chanpinleibie;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * Serializable category record that carries a uid instead of an id, plus a msg string and the
 * usual category fields.
 */
public class singlechanpinleibiedata2 extends BaseSerializableData {
	
	private static final long serialVersionUID = 1L;
	public String uid = "";
	public String msg ="";
	public String parent_id ="";
	public String leibie_name ="";
	public String leibie_pic ="";	
	public String beizhu_shuoming ="";	

}
