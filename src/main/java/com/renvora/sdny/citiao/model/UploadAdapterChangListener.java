/*
 * Callback that reports a changed photo item from an upload adapter.
 */
package com.renvora.sdny.citiao.model;

public interface UploadAdapterChangListener {
    void onChange(EntryPhotoBase photourlBase);

}
