package com.renvora.jngs.zixunhudong;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One message of the consultation history: sender name, text and time.
 */
public class singlehistoryItem extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
    public String name = "";
    public String notice = "";
    public String time = "";
}
