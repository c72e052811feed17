/*
 * Serializable holder of three public string fields, id, type and dm, with no behavior.
 */
package com.renvora.sdny.zhihuioa.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class AnomalyGroupBase extends BaseSerializableData {
    public String id;
    public String type;
    public String dm;
}
