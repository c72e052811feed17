/*
 * Serializable holder for one certification tag, returned between screens; its three strings
 * default to empty.
 */
package com.renvora.jngs.renzhengbiaoqian;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlekefutagsdata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public String id = "";

    public String tag_name = "";

    public String tag_pic = "";

}
