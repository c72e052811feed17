/*
 * Saved filter made of three comma-separated id lists, each ending in a comma and empty when
 * nothing is chosen.
 */
package com.renvora.jngs.shouyeshezhi;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singledongtaishaixuanData extends BaseSerializableData {
    private static final long serialVersionUID = -1L;
    public String zycpid = "";//主营产品id
    public String wdbqid = "";//我的标签id
    public String xxlxid = "";//信息类型id
}
