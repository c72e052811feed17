/*
 * Same two fields as GouZhiType: an int id starting at 0 and a czlx string starting null.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class GouZhiTypeBase extends BaseSerializableData {

    public int id;
    public String czlx;
}
