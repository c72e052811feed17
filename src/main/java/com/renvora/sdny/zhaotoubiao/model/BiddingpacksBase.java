package com.renvora.sdny.zhaotoubiao.model;

/**
 * @Desc : 电子标书实体类中标段列表数据
 */
public class BiddingpacksBase implements java.io.Serializable {
    /**
     * Unlike the other models, this class does not extend BaseSerializableData.
     */
    public String packName;      // 标段/包名称
    public String packCode;       //标段/包编号
    public String stageId;       //阶段编号
}
