/*
 * One information-type choice: the id kept in xxlxid and the label on its checkbox.
 */
package com.renvora.jngs.shouyeshezhi;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlexinxileixingData extends BaseSerializableData {
    private static final long serialVersionUID = -1L;
    public String id = "";
    public String name = "";
}
