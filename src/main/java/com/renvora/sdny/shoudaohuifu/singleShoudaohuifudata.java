/*
 * Two-field serializable record whose Strings start as "", so an unset value reads as empty rather
 * than null.
 */
package com.renvora.sdny.shoudaohuifu;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleShoudaohuifudata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public String Huifuid = "";//消息id
    public String huifuneirong = "";//回复内容
}
