/*
 * An int id, defaulting to 0, and a czlx string; the same fields as GouZhiTypeBase.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class GouZhiType extends BaseSerializableData{

    public int id;
    public String czlx;
}
