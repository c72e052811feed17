/*
 * Holds one group for the expandable adapters: an id, a display name, a pin flag and its member
 * contacts.
 */
package com.renvora.tongxunlu;

import java.io.Serializable;
import java.util.ArrayList;

public class singlezongzuData implements Serializable
{
	private static final long serialVersionUID = -1;
	public String zuid="";
	public String zuname="";
	public String type="0";//1置顶 0没有置顶
    public String keshicount="";
	public ArrayList<singlelianxirenData> zuData=new ArrayList<singlelianxirenData>();
}
