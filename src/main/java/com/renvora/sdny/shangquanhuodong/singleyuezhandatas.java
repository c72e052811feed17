/*
 * Serializable record of three strings, id, type and msg, each starting as "".
 */
package com.renvora.sdny.shangquanhuodong;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleyuezhandatas  extends BaseSerializableData {

private static final long serialVersionUID = 1;

public singleyuezhandatas(){
	id="";
	type="";
	msg="";
}

public String id;
public String type;
public String msg;
	
	
}
