/*
 * Serializable pack parameters from an electronic bid: tender number and name, the section number,
 * and the list of sections.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

import java.util.ArrayList;

/* 电子标书中pack参数实体类 */

public class BiddingSCAPdecPackBase extends BaseSerializableData{

    public String tenderNo;
    public String packs;
    public String tenderName;           //标段名称（招标活动名称）
    public String tenderNoNumber;       //招标文件所属标段编号
    /**
     * Each element holds one section's name, code and stage id.
     */
    public ArrayList<BiddingpacksBase> packList;                 //标段列表
}
