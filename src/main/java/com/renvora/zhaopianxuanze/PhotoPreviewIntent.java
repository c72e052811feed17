/*
 * Builds an Intent that opens PhotoPreviewActivity, carrying a list of photo paths under
 * "extra_photos" and a starting position under "extra_current_item".
 */
package com.renvora.zhaopianxuanze;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }

    /** a list of selected files */
    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra("extra_photos", paths);
    }

    public void setCurrentItem(int position) {
        putExtra("extra_current_item", position);
    }
}
