package com.renvora.jngs.chanpinleibie;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * Serializable category record with the same fields as the plain category record, plus a msg
 * string.
 */
public class singlechanpinleibiedata1 extends BaseSerializableData{
	private static final long serialVersionUID = 1L;
	public String id = "";
	public String msg ="";
	public String parent_id ="";
	public String leibie_name ="";
	public String leibie_pic ="";	
	public String beizhu_shuoming ="";	

}
