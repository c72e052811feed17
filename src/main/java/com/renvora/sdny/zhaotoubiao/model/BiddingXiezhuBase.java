/*
 * Serializable holder for a single assistant id.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class BiddingXiezhuBase extends BaseSerializableData{
    public String id;
}
