/*
 * Holds one text content field and a private image field.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class ZongHeWuZiBase extends BaseSerializableData {

    public String content; //内容

    private String img;


}
