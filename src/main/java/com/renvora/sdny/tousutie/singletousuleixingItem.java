/*
 * Serializable type entry that gettousuleixingItems fills through fromJson and that is returned as
 * the picked result.
 */
package com.renvora.sdny.tousutie;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singletousuleixingItem extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public String id = "";//类型id
    public String name = "";//类型名称
}
