/*
 * Holds one contact group, its codes and a selection flag, plus contact lists, and is serializable
 * through java.io.Serializable. The no-argument constructor blanks the strings and leaves both
 * lists null. The three-argument constructor sets id, name and childrenItems and blanks uid, dm
 * and memo. AllContact and childrenItems are separate lists, and the accessors reach only
 * childrenItems.
 */
package com.renvora.workflowformactivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分组数据
 * 
 * 
 */
public class customGroup  implements Serializable {
	/**
	 * Changing this value stops previously serialized groups from deserializing.
	 */
	private static final long serialVersionUID = -4794216819842525705L;
	public String id;
	public String uid;
	public String name;
	public String dm;
	public String memo;
	public ArrayList<customContact> AllContact=null;
	public String xuanzhong="0";//组别是否选中
	
	
	public  List<customContact> childrenItems;

	public customGroup() {
		id = "";
		uid = "";
		name = "";
		dm = "";
		memo = "";
		AllContact = null;
		xuanzhong = "0";
	}
	
    /**
     * AllContact stays null and xuanzhong stays "0" from the field initializers.
     */
    public customGroup(String id, String name, List<customContact> children) {
		super();
		uid = "";
		dm = "";
		memo = "";
		this.id = id;
		this.name = name;
		this.childrenItems = children;
	}
 
    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<customContact> getChildrenItems() {
		return childrenItems;
	}

	public void setChildrenItems(List<customContact> childrenItems) {
		this.childrenItems = childrenItems;
	}
}
