/*
 * Serializable record of one card group: id, group name and dm.
 */
package com.renvora.jngs.mingpianjia;

import com.renvora.plat.dataopt.BaseSerializableData;

public class CardGroup extends BaseSerializableData {
    public String id;
    public String groupname;
    public String dm;
}
