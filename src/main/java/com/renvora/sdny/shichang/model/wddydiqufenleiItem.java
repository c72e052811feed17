/*
 * Holds one second-level area item: its record id, its name and a group id, all as text.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class wddydiqufenleiItem extends BaseSerializableData {
    public String id;//记录id
    public String itemname;//名称
    public String groupid;



}
