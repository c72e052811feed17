/*
 * Shows the back camera's preview and, on the shutter, keeps the next preview frame as a JPEG and
 * returns its path to the caller. The camera is opened in onResume and released in onPause, while
 * the surface arrives through SurfaceHolder callbacks. The preview starts only once both the
 * camera and the holder exist, whichever comes last. takePhoto asks for one frame, nv21ToBitmap
 * turns it to colour, and ImageUtils.save writes it.
 */
package com.renvora.saomiao.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.renvora.plat.util.LogUtil;
import com.renvora.saomiao.utils.ImageUtils;
import com.renvora.sdnysqclient.R;

import java.io.File;

/**
 * The identity card camera of IDCardCamera: the back camera's preview; the shutter keeps the next
 * preview frame as a JPEG in the cache folder and returns its path under IDCardCamera.IMAGE_PATH.
 */
public class IDCardCameraActivity extends Activity implements SurfaceHolder.Callback {
    private static final String TAG = "IDCardCameraActivity";

    protected Camera camera;
    private SurfaceHolder surfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_camera);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
        findViewById(R.id.iv_camera_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open takes the first back camera; it throws when the camera is busy or
            // refused and returns null when there is none, and both cases close the screen.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
            LogUtil.e(TAG, "camera: " + e.getMessage());
        }
        if (camera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // When the surface already exists, the preview starts here; otherwise surfaceCreated
        // starts it later.
        if (surfaceHolder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before release so no frame reaches a released camera, and
            // the camera is given up on every pause.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (Exception e) {
            LogUtil.e(TAG, "preview: " + e.getMessage());
        }
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }

    /** The colour picture of an NV21 preview frame. */
    private static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        for (int j = 0; j < height; j++) {
            // NV21 holds the full Y plane of width*height bytes, then one interleaved V,U row for
            // every two pixel rows; e.g. at 640x480, row j=3 reads chroma from 307200 + 1*640 =
            // 307840.
            int uvRow = width * height + (j >> 1) * width;
            for (int i = 0; i < width; i++) {
                int y = Math.max(0, (nv21[j * width + i] & 0xff) - 16);
                int v = (nv21[uvRow + (i & ~1)] & 0xff) - 128;
                int u = (nv21[uvRow + (i & ~1) + 1] & 0xff) - 128;
                // Fixed-point conversion with coefficients scaled by 1024; each channel is clamped
                // to 0..262143, which is 8 bits above the 10 fraction bits.
                int y1192 = 1192 * y;
                int r = Math.min(262143, Math.max(0, y1192 + 1634 * v));
                int g = Math.min(262143, Math.max(0, y1192 - 833 * v - 400 * u));
                int b = Math.min(262143, Math.max(0, y1192 + 2066 * u));
                // The shifts move bits 10..17 of each channel into the red, green and blue bytes;
                // e.g. Y byte 235 with no colour gives y = 219, y1192 = 261048, and 261048 >> 10 =
                // 254 grey.
                argb[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private void takePhoto() {
        if (camera == null) {
            return;
        }
        // The one-shot callback delivers only the next frame, in NV21 at the current preview size.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Camera.Size size = cam.getParameters().getPreviewSize();
                Bitmap bitmap = nv21ToBitmap(data, size.width, size.height);
                File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                        "idcard_" + System.currentTimeMillis() + ".jpg");
                if (ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, true)) {
                    Intent intent = new Intent();
                    intent.putExtra(IDCardCamera.IMAGE_PATH, file.getAbsolutePath());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // After a failed save the screen stays open and the preview keeps running, so
                    // the shutter can be tapped again.
                    Toast.makeText(IDCardCameraActivity.this, "拍照失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
