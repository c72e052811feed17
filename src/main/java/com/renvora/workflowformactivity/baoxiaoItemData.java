/*
 * Serializable record pairing an id with a targetusers string.
 */
package com.renvora.workflowformactivity;

import com.renvora.plat.dataopt.BaseSerializableData;

public class baoxiaoItemData extends BaseSerializableData{
    public String id;
    public String targetusers;
}
