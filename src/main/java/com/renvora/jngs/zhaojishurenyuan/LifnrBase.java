/*
 * Serializable supplier record holding a name and a code.
 */
package com.renvora.jngs.zhaojishurenyuan;

import com.renvora.plat.dataopt.BaseSerializableData;

public class LifnrBase extends BaseSerializableData {

    /**
     * 供应商名称
     */
    public String lifnr_t;

    /**
     * 供应商编码
     */
    public String lifnr;
}
