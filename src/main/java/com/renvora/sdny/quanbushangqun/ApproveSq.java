/*
 * Serializable record of enterprise approval fields; each starts as an empty string, never null
 * until reassigned.
 */
package com.renvora.sdny.quanbushangqun;

import com.renvora.plat.dataopt.BaseSerializableData;

public class ApproveSq extends BaseSerializableData {
    public String id = "";
    public String msg = "";
    public String qiye_mingcheng = "";
    public String qiye_xinrenma = "";
    public String sqid = "";
    public String qiye_faren = "";
}
