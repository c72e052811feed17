/*
 * Serializable record of one question's content, time and title.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class BiddingAnswerBase  extends BaseSerializableData{

    public String context;//问题内容
    public String time; //时间
    public String title; //标题
}
