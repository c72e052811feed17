/*
 * Holds the unread-count reply: an id and the unread message count, both kept as strings.
 */
package com.renvora.sdny.xitongxiaoxi;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleweiduxitongxiaoxidata extends BaseSerializableData {

	
	private static final long serialVersionUID = 1L;

    public String id = "";

    public String notreadcount = "";
	
	
			
			
}
