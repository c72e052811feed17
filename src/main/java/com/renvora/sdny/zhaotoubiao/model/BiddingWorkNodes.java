/*
 * Serializable workflow node with its id, its name, and the comma-separated names of the nodes
 * before it.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class BiddingWorkNodes extends BaseSerializableData {
    public String id;   //节点id
    public String nodename; //节点名称
    public String nodeprev; //上一个节点名称（多个名称逗号隔开）
}
