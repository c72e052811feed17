/*
 * Serializable holder for one tag, with id, name and detail, each defaulting to "" rather than
 * null.
 */
package com.renvora.jngs.yonghubiaoqian;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleyonghubiaoqianData extends BaseSerializableData{
    private static final long serialVersionUID = -1L;

    public String id = "";

    public String usr_typename = "";
    public String usr_typedetail = "";
}
