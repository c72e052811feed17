/*
 * Serializable workflow bundle holding parsed node entries and parsed history entries as two
 * separate lists.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

import java.util.List;

/* 工作流实体类 */

public class BiddingWorkflowBase extends BaseSerializableData {

    public List<BiddingWorkNodes> wnDatas;  //节点解析数据
    public List<BiddingWorkHistory> whDatas;  //工作历史解析数据
}
