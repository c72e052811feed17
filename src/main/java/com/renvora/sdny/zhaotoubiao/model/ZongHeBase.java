package com.renvora.sdny.zhaotoubiao.model;

import java.util.List;

//自定义实体类
    /* wDatas:工作流实体
     tempList: biddTestBase 识别码实体类
     */

public class ZongHeBase {

    /**
     * Both lists start null. This class does not extend BaseSerializableData.
     */
    public List<BiddingWorkflowBase> wDatas;
    public List<BiddTestBase> tempList;

}
