/*
 * One letter group: zuname is the letter shown as the header and zuData holds the areas under it.
 * zuData starts as an empty list, so it is not null on creation, and the area screen never sets
 * zuid.
 */
package com.renvora.jngs.quyuxuanze;

import java.io.Serializable;
import java.util.ArrayList;

public class singlezongzuData implements Serializable
{

	private static final long serialVersionUID = -1L;
	public String zuid="";
	public String zuname="";
	public ArrayList<singlexiaozuData>zuData=new ArrayList<singlexiaozuData>();

	public singlezongzuData() {
	}

}
