/*
 * Serializable record of an id, content, two view ids, a list position and raw reply text.
 */
package com.renvora.jngs.yijianfankui;

import java.io.Serializable;

public class singlefasongzhuangtaidata implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id="";
	public String  content;
	public int viewid;
	public int chongfaviewid;
	public int position;
	public String recvString="";
}
