/*
 * Four String fields with no defaults, so each starts null.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class RenZhengStatus extends BaseSerializableData {

    public String bzjstatus;
    public String sqstatus;
    public String kfstatus;
    public String isneibu;
}
