/*
 * Eleven public String fields, including a capitalised Row beside lowercase userid; none has a
 * default, so unset values are null.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class BiddingRecordDetailBase extends BaseSerializableData {
    public String bjbz;
    public String bjje;
    public String bjsj;
    public String ccid;
    public String ct;
    public String dm;
    public String id;
    public String spid;
    public String usercode;
    public String userid;
    public String Row;
}
