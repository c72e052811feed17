package com.renvora.plat.dataopt;

/**
 * Plain holder of user fields, all kept as strings. Fields without an initializer stay null until
 * assigned, while the initialized ones default to "0" or "".
 */
public class fm_single_userinfo_Data extends BaseSerializableData {
	/**
	 * Keep this value fixed. Changing it makes previously serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = 1245217556809176905L;
	/**
	 * UserId, userid and uid are separate fields with different defaults ("0", "" and "0").
	 * Setting one does not update the others.
	 */
	public String UserId = "0";     //ID
	public String UserName;     //姓名
	public String type;      //职能（职位）
	public String UserNo;    //用户名
	public String UserAccount = "";
	public String Password;  //密码
	public String CardNo = "";      //身份证
	public String OrganizationId;  //所在其区域
	public String OrganizationName; //区域名
	public String Question;     //密保问题
	public String Answer;  //密保答案
	public String RoleId;   //角色id
	public String UserGroupId;  //权限组别()
	public String DeleteMark;  //信息删除
	public String AllowDelete;  //垃圾箱信息
	public String Title;     //头衔（台长，庭长）
	public String Theme;   //台长记、庭长记
	public String Gender;   //性别
	public String Mobile;     //手机
	public String Telephone;   //固定电话
	public String Address;     //地址
	public String Email;    //公司邮箱
	public String QQ;     //QQ号
	public String Remark;    //备注
	public String Status;   //状态
	public String CreateTime;    //创建时间
	public String CreateUserId;    //创建人id
	public String CreateUserName;  //创建人姓名
	public String ModifyTime;   //修改时间
	public String ModifyUserId;    //修改人id
	public String ModifyUserName;  //修改人名字
	/**
	 * Per the values listed: 1 theory, 2 live, 3 delayed access. The default is 1.
	 */
	public String style = "1";                 //样式   	1理论  2:直播 3:延迟接入
	public String keshistyle = "";
	public String is_zhuanjia = "0";  //判断是否专家
	public String chaosong_type = "0"; //抄送类型
	public String company_id = "0";              //我所登记的公司id
	public String userid = "";					//账号密码登陆获取用户id
	public String uid = "0";							//接口用户id统一
	public String com_id = "";						//公司id（法人登记可能用到）
	public String username = "";						//法人名称
	public String simserialnumber;	//sim卡序列号
	public String phoneserialnumber;	//手机序列号
	public String pic_urlyuan;		//头像url
	public String picurl;			//头像url
	public String name;				//名字
	public String shortphone;		//手机短号
	public String department_id;	//科室名称(接口问题和上面的命名不一样)(sgy_get_contacts返回是属性
	public String ordergrade;		//排序字段
	public String com_position = "";                //法人登记可能用到
	public String roleinfo;											//职务（获取通讯录时候用到）
	public String regist_code = "";				//省级安监预警信息登记：注册号
	public String company_name = "";			//省级安监预警信息登记：企业名称
	public String company_address = "";		//省级安监预警信息登记：企业地址
	public String business_scope = ""; 	    //省级安监预警信息登记：经营范围
	public String person_name = "";					//省级安监预警信息登记：负责人
	public String link_phone = "";					//省级安监预警信息登记：联系电话
	public String deviceid;
	public String extdepartment_id;	//获取科室id
	public String viewkqreport = "0";//是否有考勤查看权限
	public String userroleid;//0:组长 1：组员
	public String banshichu = ""; //省级安监预警信息登记：所属办事处
	public String unicode = "";						//省级安监预警信息登记：手机设备唯一标识码
	public String flag = "";                //专办员：是否长期
}
