/*
 * Holds one contact row for tongxunlulistAdapter and zuzhijigoulistAdapter, with every string
 * field starting as empty text.
 */
package com.renvora.tongxunlu;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlelianxirenData extends BaseSerializableData {
	private static final long serialVersionUID =-1;
	public String id = "";
	public String name = "";
	public String keshi_id="";
	public String keshiname="";
	public String office_id="";
	public String officename="";
	public String leftviewcolor="";
	public String name_pinyin="";
	public String UserNo="";
    public String phone1="";
    public String phone2="";
    public String phone3="";
    public String rencount="";
    public String keshicount="";
	/**
	 * Drawable resource id that tongxunlulistAdapter shows as the icon for members of pinned
	 * groups.
	 */
	public int lefimg;
    public String JianfenValue="";
    public String userid="";
}
