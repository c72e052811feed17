/*
 * A sqid and a name, both Strings that start null.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class SelectSahngquanBean extends BaseSerializableData {
    public String sqid;
    public String name;
}
