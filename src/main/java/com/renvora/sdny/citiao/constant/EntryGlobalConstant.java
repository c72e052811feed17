/*
 * String constants for the entry feature, grouping keys for type code, names, introduction and
 * photo settings; callers must match these exact values, since nothing here maps or validates
 * them.
 */
package com.renvora.sdny.citiao.constant;

public class EntryGlobalConstant {
    public static final String ENTRYTYPECODE = "SUPPLIES_PARAMETER_ENTRYTYPE_CODE";
    public static final String CHINESENAME = "SUPPLIES_PARAMETER_CHINESE_NAME";
    public static final String ENGLISHNAME = "SUPPLIES_PARAMETER_ENGLISH_NAME";
    public static final String ENTRYNAME = "SUPPLIES_PARAMETER_ENTRY_NAME";
    public static final String ENTRYINTRODUCTION = "SUPPLIESINTRODUCTION_WORD";

    /**
     * Unlike the group above, these photo keys mostly reuse their own constant name as the value.
     */
    public static final String ENTRYNORMALPHOTO = "ENTRYNORMALPHOTO";
    public static final String ENTRYSUOLVPHOTO = "ENTRYSUOLVPHOTO";
    public static final String ENTRYLOCALPHOTOPATH = "ENTRY_LOCAL_PHOTO_PATH";
}
