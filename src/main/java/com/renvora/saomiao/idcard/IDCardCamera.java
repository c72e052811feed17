package com.renvora.saomiao.idcard;

import android.app.Activity;
import android.content.Intent;

/**
 * Takes a photo of an identity card: openCamera shows the card camera (IDCardCameraActivity) for a
 * result under the given request code, and getImagePath reads the saved JPEG's path back from the
 * result.
 */
public class IDCardCamera {
    public static final String IMAGE_PATH = "image_path";

    private final Activity activity;

    private IDCardCamera(Activity activity) {
        this.activity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    public void openCamera(int requestCode) {
        activity.startActivityForResult(new Intent(activity, IDCardCameraActivity.class), requestCode);
    }

    /**
     * The photo's path, or null when the result carries none (cancelled).
     */
    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }
}
