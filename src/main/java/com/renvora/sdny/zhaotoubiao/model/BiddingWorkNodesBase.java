/*
 * Serializable remote workflow node with an id, a sort value, a name and a list of related values.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

import java.util.List;

//节点数据
//远程服务器数据
public class BiddingWorkNodesBase  extends BaseSerializableData  {

    public String id;
    public String ct; //排序用字段,忽略即可
    public String nodename; //节点名称
    public List<String>tcap_ll; //关联字段
}
