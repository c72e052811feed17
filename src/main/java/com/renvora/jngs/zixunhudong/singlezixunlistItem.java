package com.renvora.jngs.zixunhudong;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One consultation group of the list: its name and its dialog id.
 */
public class singlezixunlistItem extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
    public String name = "";
    public String CurrentdialogId = "";
}
