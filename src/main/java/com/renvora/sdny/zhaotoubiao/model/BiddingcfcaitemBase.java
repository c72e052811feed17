/*
 * Serializable project entry with an id, name, process type, default node user value and
 * description.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class BiddingcfcaitemBase extends BaseSerializableData {

    public String ID;
    public String item_name; //项目名称
    public String item_type; //流程类型
    public String nodedefaultuser; //不确定数据
    public String item_remark; //项目描述

}
