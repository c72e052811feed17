/*
 * Serializable holder for one user's profile, filled through fromJson by get_users_infos from each
 * element of the server's result array. Every field is a public String. Several fields start as
 * "0" or "" rather than null, so reading them before a fill gives a value.
 */
package com.renvora.workflowformactivity;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 用户信息数据
 */
public class fm_single_userinfo_Data extends BaseSerializableData {

	/**
	 * A fixed serialization version keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1245217556809176905L;
	// 公用字段
	public String UserId = "0";
	public String UserName;
	public String Address;
	public String Mobile;
	public String CardNo = "";
	public String Email;
	public String Question;
	public String Answer;
	public String ModifyUserId;
	public String ModifyUserName;
	public String ModifyTime;
	public String CreateUserId;
	public String CreateUserName;
	public String CreateTime;
	public String AllowDelete;
	public String DeleteMark;
	public String OrganizationId;
	public String RoleId;
	public String Status;
	public String Theme;
	public String UserNo;
	public String Title;
	public String Telephone;
	public String QQ;
	public String Remark;
	public String Password;
	public String UserAccount = "";
	public String OrganizationName;
	public String UserGroupId;
	public String style = "1";

	/**
	 * The fields from here on have their own spelling: userid, username and uid are separate from
	 * UserId and UserName and can hold different values.
	 */
	public String keshistyle = "";
	public String is_zhuanjia = "0";
	public String viewkqreport = "0";
	public String chaosong_type = "0";
	public String company_id = "0";
	/**
	 * Defaults to "", while UserId above defaults to "0", so the two can differ even before any
	 * fill.
	 */
	public String userid = "";
	public String uid = "0";
	public String com_id = "";
	public String username = "";
	public String com_position = "";
	public String regist_code = "";
	public String company_name = "";
	public String company_address = "";
	public String business_scope = "";
	public String person_name = "";
	public String Gender;
	public String link_phone = "";
	public String banshichu = "";
	public String unicode = "";
	public String flag = "";
	public String type;
	public String pic_urlyuan; // 用户头像原图地址
	public String phoneserialnumber; // 手机序列号
	public String simserialnumber; // SIM卡序列号
	public String ordergrade;
	public String shortphone;

	public String name;
	public String roleinfo; // 其他角色信息
	public String area_id;

	public String deviceid;
	public String userroleid;
	public String department_id;
	public String extdepartment_id;// 扩展部门id
	public String picurl;// 用户头像

}
