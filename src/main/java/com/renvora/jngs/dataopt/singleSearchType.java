package com.renvora.jngs.dataopt;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One search type; the list shows its name.
 */
public class singleSearchType extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
    public String name = "";
}
