/*
 * Serializable record of one list entry; Id, leftviewcolor and picurl default to empty strings,
 * while the name, user, body, chat type and timestamp fields start null.
 */
package com.renvora.jngs.pririvex;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleshangquanItem extends BaseSerializableData {

	private static final long serialVersionUID = 1L;

    public String Id= "";
    public String leftviewcolor= "";
    public String picurl = "";
	public String toName;
    public String fromName;
	public String from_user;
	public String to_user;
	public String body_type;
	public String body_url;
	public String body_msg;
	public String chat_type;
	public String timestamp;


}
