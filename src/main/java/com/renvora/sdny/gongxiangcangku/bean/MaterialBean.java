/*
 * A serializable record of three strings, MATERIAL, RSTXTMD and LANGU. They are filled by matching
 * JSON key names.
 */
package com.renvora.sdny.gongxiangcangku.bean;

import com.renvora.plat.dataopt.BaseSerializableData;

public class MaterialBean extends BaseSerializableData {
    public String MATERIAL;
    public String RSTXTMD;
    public String LANGU;
}
