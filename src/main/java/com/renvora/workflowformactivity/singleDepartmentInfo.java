/*
 * Holds one department for a selectable contact list: its id and name, display fields, selection
 * flags and contacts. It offers bean-style accessors for id, name and childrenItems.
 */
package com.renvora.workflowformactivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class singleDepartmentInfo implements Serializable {
	private static final long serialVersionUID = -4794216819842525705L;
	public String id;
    public String name;
    public String tel_num = "";// 电话'
	public String area_id = "";// '部门所在区域'
     public String ispublic = "";// 是否公共
     public String contactcount = "0";// 联系人数量
     public boolean bSelected = false; //是否选择
     public boolean bPartSelected = false; //部分选择
     public String ordergrade = "";// 部门权限
     /**
      * Starts null, and neither constructor sets it.
      */
     public ArrayList<singleContact> AllContact = null;
     public String xuanzhong = "0";// 部分选中
    public List<singleContact> childrenItems;

    /**
     * Leaves childrenItems null, so callers must check it before iterating.
     */
    public singleDepartmentInfo() {
        id = "";
        name = "";
    }

    public singleDepartmentInfo(String id, String name, List<singleContact> childrenItems) {
        this.id = id;
        this.name = name;
        // Keeps the caller's list itself, not a copy, so later changes to that list show up here.
        this.childrenItems = childrenItems;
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
    public List<singleContact> getChildrenItems() {
        return childrenItems;
    }
    public void setChildrenItems(List<singleContact> items) {
        this.childrenItems = items;
    }
}
