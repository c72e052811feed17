package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

/* 信封实体类 */
public class BidingEnvelopBase extends BaseSerializableData{
}
