/*
 * A serializable department node holding its id, name and other attributes as strings, an optional
 * list of child contacts, and selection flags. The no-argument constructor leaves childrenItems
 * and AllContact null. The three-argument constructor stores the caller's list by reference.
 * Readers of either list must handle null.
 */
package com.renvora.plat.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
*部门数据的数据结构
 */
public class singleDepartmentInfo implements Serializable {
	private static final long serialVersionUID = -4794216819842525705L;
	public String id = "";
	public String name = "";
	public String tel_num = "";
	public String area_id = "";
	public String ispublic = "";
	/**
	 * The count is kept as text and defaults to "0", not a number.
	 */
	public String contactcount = "0";
	public List<singleContact> childrenItems ;
	public boolean bSelected = false;
	public boolean bPartSelected = false;
	public String ordergrade = "";
    public ArrayList<singleContact> AllContact = null;
	/**
	 * Starts as "0" in the no-argument constructor; the three-argument one leaves the field
	 * initializer's "0".
	 */
	public String xuanzhong  = "0"; //0:未选中(默认) 1:全选中  2:选中部分item


	public singleDepartmentInfo(){
		this.id = "";
		this.name = "";

		AllContact = null;
		xuanzhong = "0";
	}
	public singleDepartmentInfo(String id, String name, List<singleContact> childrenItems)
	{
		super();
		this.id = id;
		this.name = name;
		this.childrenItems = childrenItems;
	}
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public List<singleContact> getChildrenItems()
	{
		return childrenItems;
	}
	public void setChildrenItems(List<singleContact> childrenItems)
	{
		this.childrenItems = childrenItems;
	}
}
