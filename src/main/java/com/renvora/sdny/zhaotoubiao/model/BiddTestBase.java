/*
 * Serializable pair of an envelope type and its encrypted string.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

/* 识别码实体类 */

public class BiddTestBase extends BaseSerializableData{

    public String type;//信封类型
    public String miWenStr;//加密字符串
}
