/*
 * Holds one top-level area category: an integer id, a display name, and the list of its
 * second-level area items.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

import java.util.ArrayList;

/**
 *         市场修改基础数据部分，一级分类
 */
public class wddydiqufenleiGroup extends BaseSerializableData {

    public int id;
    public String GroupName;
    /**
     * Starts as an empty list, so items can be added without a null check.
     */
    public ArrayList<wddydiqufenleiItem> zuData = new ArrayList<wddydiqufenleiItem>();

}
