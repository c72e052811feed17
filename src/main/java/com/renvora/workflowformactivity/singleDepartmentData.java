package com.renvora.workflowformactivity;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * Every field is a String, including ids, flags and times, so comparisons must be textual. id
 * defaults to "0" while the others default to "".
 */
public class singleDepartmentData extends BaseSerializableData {

	private static final long serialVersionUID = 8333938036590952682L;

	public String id = "0";
	public String OrganizationId = ""; //组织机构ID
	public String OrganizationNo = "";// 'varchar(6)',
	public String OrganizationName  = "";// varchar(50),
	public String ParentId  = "";// int(11) DEFAULT NULL COMMENT '父节点ID',
	public String Manager  = "";// '组织负责人',
	public String AssistantManager  = "";// '组织副管理员',
	public String InnerPhone  = "";// '组织内线电话',
	public String OuterPhone  = "";// '组织外线电话',
	public String Fax  = "";// '组织传真',
	public String PostCode  = "";// '邮政编码',
	public String Address  = "";// '地址',
	public String Remark  = "";// '简要介绍',
	public String SortCode  = "";// '排序码',
	/**
	 * Flag stored as text: "1" means allowed. Compare with the string, not a number.
	 */
	public String AllowDelete  = "";// '删除标记[1:允许]',
	public String DeleteMark  = "";// '删除标记[1:已删除]',
	public String CreateTime  = "";// '创建时间',
	public String CreateUserId  = "";// '创建用户ID',
	public String CreateUserName  = "";// '创建用户',
	public String ModifyTime  = "";// '修改时间',
	public String ModifyUserId  = "";// '修改用户ID',
	public String ModifyUserName  = "";// '修改用户',
	public String name = "";// varchar(120)   COMMENT '归属组织机构名'
	public String shortname  = "";// 部门简称
	public String tel_num  = "";// 电话'
	public String area_id  = "";// '部门所在区域'
	public String dm  = "";// 预留
	public String ispublic  = "";// 是否公共
	public String ordergrade  = "";// 部门权限
	
}
