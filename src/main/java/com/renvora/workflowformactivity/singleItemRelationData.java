package com.renvora.workflowformactivity;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleItemRelationData extends BaseSerializableData {
	
	private static final long serialVersionUID = -692001163404408787L;
	/**
	 * tcapitemid	主表行
	srcfield	主表列名，列名
	isindexfield	是否是主索引，用于update
	reltable	关联表名（主表）
	srctable	被关联表
	relfield	被关联列名
	 */
	public String tcapitemid = "";
	public String srcfield = "";
	/**
	 * String flag defaulting to "0"; compare as text.
	 */
	public String isindexfield = "0";
	public String reltable = "";
	public String srctable = "";
	public String relfield = "";
}
