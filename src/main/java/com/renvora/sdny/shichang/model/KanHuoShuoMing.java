/*
 * String-only record; kanhuo_address, linkname, linkphone and linkphone_other also appear on
 * WuZiBase, and every field here is null until assigned.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class KanHuoShuoMing extends BaseSerializableData {
    public String start_time;
    public String end_time;
    public String sp_ccbt;
    public String kanhuo_address;
    public String linkname;
    public String linkphone;
    public String linkphone_other;

    public String spid;
    public String id;
    public String memo;
    public String ccid;
    public String dm;
    public String spnames;
    public String timestep;
}
