package com.renvora.workflowformactivity;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleRemoteAttacheData extends BaseSerializableData {

    private static final long serialVersionUID = -8871469436269830588L;
	/**
	 * 流程附件组件
	 */
	/**
	 * 
	id	附件记录
	groid	归属组织
	app_itemid	app_item_value对应的id
	omitid	上传者id
	comid	上传者公司
	attachfilename	附件名
	customname	加密后的附件名
	attachurl	服务器地址
	hasfilesize	是否有缩略图
	filesize	原始文件大小
	postdate	发布时间
	dm	备用字段
	remark	备注
	appid	备用字段
	uid	编码前主键id
	 */
	public String id = "0";
	public String groid = "0";// 所属组织ID
	/**
	 * The key attachments are grouped by. Records without it share "0".
	 */
	public String app_itemid = "0";// 附件组件ID
	public String omitid = "";// 上传者ID
	public String comid = "";// 上传者公司
	public String attachfilename = "";// 附件名
	public String customname = "";// 加密名
	public String attachurl = "";// 服务器地址
	public String hasfilesize = "0";// 是否有缩略图
	/**
	 * Size kept as a string, for example "0"; parse it before any arithmetic.
	 */
	public String filesize = "0";// 文件大小
	public String postdate = "";// 发布时间
	public String dm  = "0";// 备用字段
	public String remark = "";// 备注
	public String uid = "";
	public String appid = "";// 应用
	public String fullStringPath = "";
}
