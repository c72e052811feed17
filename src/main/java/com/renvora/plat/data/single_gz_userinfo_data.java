/*
 * A plain user profile record whose string fields all default to empty; it adds no methods to
 * BaseSerializableData.
 */
package com.renvora.plat.data;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 用户基本信息
 */
public class single_gz_userinfo_data extends BaseSerializableData
{
	private static final long serialVersionUID = 1L;
	public String id="";
	public String phone="";    //手机号
	public String password=""; //密码
	public String name="";
	public String sex="";
    public String birthday="";
    public String professional="";
    public String cardtype="";
    public String cardnumber="";
    public String address="";
    public String ct_time="";
    public String villageid="";
    public String villagename="";
}
