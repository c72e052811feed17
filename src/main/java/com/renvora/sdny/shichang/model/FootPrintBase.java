/*
 * Four String fields, each null until set; FootPrintSection wraps this type as its item.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class FootPrintBase extends BaseSerializableData {
    public String ccid;
    public String imgurls;
    public String mingxiid;
    public String sp_mc;
}
