package com.renvora.zhaopianxuanze;

import android.content.Context;

import com.renvora.fujianguanli.ZhaoPianXuanzeIntent;

/**
 * The intent that opens the photo picker, as the attachment screen names it: the same as
 * ZhaoPianXuanzeIntent.
 */
public class PhotoPickerIntent extends ZhaoPianXuanzeIntent {
    public PhotoPickerIntent(Context packageContext) {
        super(packageContext);
    }
}
