/*
 * Serializable holder for the id produced when a bidding task is updated.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

/* 更新招标任务生成的id */
public class BiddingUpdateZTB extends BaseSerializableData{

    public String id;

}
