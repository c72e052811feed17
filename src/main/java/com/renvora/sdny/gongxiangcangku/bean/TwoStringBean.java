/*
 * A serializable pair of a name string and a value string.
 */
package com.renvora.sdny.gongxiangcangku.bean;

import com.renvora.plat.dataopt.BaseSerializableData;

public class TwoStringBean extends BaseSerializableData {
    public String name;
    public String value;
}
