/*
 * Serializable record holding an id and a targetusers value.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

/* 招标类型1采购计划 */
public class BiddingItemsBase extends BaseSerializableData {

	public String id;
	public String targetusers;
}
