/*
 * Serializable id and title pair, with both fields defaulting to empty strings.
 */
package com.renvora.sdny.fabuxinxi;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlezonghe_fenlei_data extends BaseSerializableData {

    private static final long serialVersionUID = 1L;

    public String id = "";
    public String title = "";
}
