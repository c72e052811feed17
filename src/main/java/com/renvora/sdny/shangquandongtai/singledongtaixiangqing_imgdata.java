/*
 * Carries an id and two picture-path strings for a post; all three start as empty strings.
 */
package com.renvora.sdny.shangquandongtai;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singledongtaixiangqing_imgdata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;
    public String id = "";
    public String contentpicsnormal = "";
    public String contentpics = "";
}
