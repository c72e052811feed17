/*
 * Holds one material row, with maktx as its shown and searched name.
 */
package com.renvora.jngs.zhaojishurenyuan;

import com.renvora.plat.dataopt.BaseSerializableData;

public class WuZiBase extends BaseSerializableData {
    public String Row;
    public String maktx;
}
