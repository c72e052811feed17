/*
 * Holds one business-type entry: an id, a business name and a memo, all as text.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 *         对象申报对象分类的数据集，固定数据
 */

public class dxYwModel extends BaseSerializableData {

    public String id;

    public String yewu_name;

    public String memo;

}
