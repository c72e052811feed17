/*
 * Serializable summary of one entry as public strings: id, title, Chinese and English names,
 * introduction, two image fields and the entry type.
 */
package com.renvora.sdny.citiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class EntryBasicBase extends BaseSerializableData {
    public String id;
    public String title;
    public String chinesename;
    public String englishname;
    public String jianjie;//简介
    public String suolv_imgs;//图片
    public String normal_imgs;
    public String entryType;//词条类型
}
