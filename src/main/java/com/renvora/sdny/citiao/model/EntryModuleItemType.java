/*
 * Integer codes for the item types an entry module row can take.
 */
package com.renvora.sdny.citiao.model;

public class   EntryModuleItemType {
    public static final int ONLY_TXT = 1;
    public static final int TXT_ANE_CONTENT = 2;
    public static final int SUPPLIES = 3;
    public static final int PHOTO = 4;
}
