/*
 * Seven String fields that all start as "", so a result left unfilled, as getXianZhiRenZhengData
 * leaves it for an empty array, reads "" rather than null.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class XZRenZhengResult extends BaseSerializableData {


    public String imgnormalurls = "";
    public String imgurls = "";
    public String xianzhi_zizhiIds = "";
    public String id = "";
    public String zizhi_status = "";
    public String rz_logid = "";
    public String memo = "";
}
