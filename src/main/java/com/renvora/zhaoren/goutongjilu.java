/*
 * Serializable holder for one record with an id, two user fields and a ct value, all defaulting to
 * empty strings.
 */
package com.renvora.zhaoren;

import com.renvora.plat.dataopt.BaseSerializableData;

public class goutongjilu extends BaseSerializableData {


    private static final long serialVersionUID = 1L;

    public String id = "";
    public String fq_usr = "";
    public String gt_usr  = "";
    public String ct  = "";

}
