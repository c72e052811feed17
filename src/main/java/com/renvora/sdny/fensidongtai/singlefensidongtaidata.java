/*
 * Serializable holder for one fan activity item, filled from JSON by fromJson; every text field
 * defaults to an empty string.
 */
package com.renvora.sdny.fensidongtai;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlefensidongtaidata extends BaseSerializableData {

    private static final long serialVersionUID = 1L;

    public String id = "", title = "", listname = "", contenturl = "", ct = "";

    public String picurl = "";

}
