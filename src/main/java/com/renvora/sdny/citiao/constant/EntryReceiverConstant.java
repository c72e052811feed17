/*
 * Holds two fixed string identifiers, one for photo refresh and one for upload-count changes.
 */
package com.renvora.sdny.citiao.constant;

public class EntryReceiverConstant {
    public static final String ENTRY_PHOTO_REFRESH = "ENTRY_REFRESH_PHOTO_DATA";
    public static final String ENTRY_UPLOAD_PHOTO_NUMBER_CHANGE = "ENTRY_UPLOAD_PHOTO_NUMBER_CHANGE";
}
