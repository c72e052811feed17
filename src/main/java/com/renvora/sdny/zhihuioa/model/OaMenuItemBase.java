/*
 * Serializable menu item whose fields, SortCode included, are all strings, so ordering by SortCode
 * compares text unless it is converted.
 */
package com.renvora.sdny.zhihuioa.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class OaMenuItemBase extends BaseSerializableData {
    public String MenuId;
    public String MenuName;
    public String MenuTitle;
    public String MenuIcon;
    public String PhoneUrl;
    public String NavigateUrl;
    public String ParentId;
    public String SortCode;
    public String TARGET;

    public String mgroupID;
}
