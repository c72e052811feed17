/*
 * Serializable file record of an id plus thumbnail and full image values, all starting as empty
 * strings rather than null.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class BiddingFileBase extends BaseSerializableData {

	private static final long	serialVersionUID	= 1L;
	public String				id					= "";
	public String				contentpicsnormal	= "";	//缩略图
	public String				contentpics			= "";	//原图	
}
