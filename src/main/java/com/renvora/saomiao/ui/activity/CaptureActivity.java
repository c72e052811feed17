/*
 * Runs a live code scanner that decodes back-camera preview frames with zxing until one yields
 * text for the caller. The camera is opened in onResume and released in onPause, and the surface
 * comes through SurfaceHolder callbacks. startPreview runs once both exist and attaches this
 * activity as the per-frame callback. onPreviewFrame tries each frame as is and then rotated,
 * decode reads the middle square unless the config asks for the full frame, and onScanned reports
 * the first hit.
 */
package com.renvora.saomiao.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.renvora.plat.util.LogUtil;
import com.renvora.saomiao.bean.ZxingConfig;
import com.renvora.sdnysqclient.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * The QR / bar code scanner. It shows the back camera, reads its preview frames and decodes them
 * with zxing; the first code read is returned with RESULT_OK under "codedContent". Options come in
 * the ZxingConfig extra "zxingConfig": beep and vibrate on a hit, the bottom bar with the torch
 * switch, and whether the whole frame is read or only its middle square. A camera that cannot be
 * opened closes the screen with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureActivity";

    /**
     * Never null after onCreate, because a missing extra falls back to a default ZxingConfig.
     */
    protected ZxingConfig config;
    protected Camera camera;
    private SurfaceHolder surfaceHolder;
    private boolean torchOn = false;
    /**
     * Set on the first hit, so frames still arriving before finish takes effect are ignored and
     * the result goes out once.
     */
    private boolean done = false;
    /**
     * One reader holds the hints set in onCreate and is reused for every frame, because
     * decodeWithState keeps the hints between calls.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        if (config == null) {
            config = new ZxingConfig();
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // TRY_HARDER spends more time searching each frame, and the text is read as UTF-8.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);

        SurfaceView preview = (SurfaceView) findViewById(R.id.preview_view);
        preview.getHolder().addCallback(this);
        View bottomLayout = findViewById(R.id.bottomLayout);
        bottomLayout.setVisibility(config.isShowbottomLayout() ? View.VISIBLE : View.GONE);
        findViewById(R.id.flashLightLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTorch();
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
        // The preview is shown turned 90 degrees for portrait, but the delivered frames stay in
        // the sensor's landscape layout.
        camera.setDisplayOrientation(90);
        if (surfaceHolder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // Removing the callback first stops frames from reaching onPreviewFrame while the
            // camera is torn down.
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
        // setPreviewCallback delivers every frame until it is cleared, unlike a one-shot callback.
        camera.setPreviewCallback(this);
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

    /**
     * Each preview frame (NV21) is decoded until a code is found; a code held across the screen
     * lies along the frame's height, so a frame that gives nothing is tried once more turned by
     * 90 degrees.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (done || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result = decode(data, size.width, size.height);
        if (result == null) {
            // The retry reads the rotated luminance plane with width and height swapped, since the
            // rotated frame is height pixels wide.
            result = decode(rotate(data, size.width, size.height), size.height, size.width);
        }
        if (result != null) {
            done = true;
            onScanned(result.getText());
        }
    }

    private Result decode(byte[] data, int width, int height) {
        int left = 0, top = 0, w = width, h = height;
        if (!config.isFullScreenScan()) {
            // Only a centred square of 5/8 of the shorter side is read; e.g. 1280x720 gives side
            // 450, left 415 and top 135.
            int side = Math.min(width, height) * 5 / 8;
            left = (width - side) / 2;
            top = (height - side) / 2;
            w = side;
            h = side;
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            // reset clears the reader's per-decode state, so the next frame starts fresh.
            reader.reset();
        }
    }

    /** The luminance plane turned clockwise by 90 degrees. */
    private static byte[] rotate(byte[] data, int width, int height) {
        // Only the Y plane is copied, because the luminance source reads nothing else.
        byte[] out = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) lands at row x, column height-1-y of a height-wide image; e.g. in a
                // 4x2 frame, (0,0) goes to index 1 and (0,1) to index 0.
                out[x * height + height - y - 1] = data[y * width + x];
            }
        }
        return out;
    }

    /**
     * Beeps and vibrates as the config says and returns the text.
     */
    protected void onScanned(String text) {
        if (config.isPlayBeep()) {
            try {
                // A new ToneGenerator at volume 80 of 100 plays a 150 ms beep; a RuntimeException
                // while creating it is only logged.
                new ToneGenerator(AudioManager.STREAM_MUSIC, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            } catch (RuntimeException e) {
                LogUtil.e(TAG, "beep: " + e.getMessage());
            }
        }
        if (config.isShake()) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        Intent intent = new Intent();
        // resultKey is protected, so a subclass can return the text under another extra name.
        intent.putExtra(resultKey(), text);
        setResult(RESULT_OK, intent);
        finish();
    }

    /** The extra under which the scanned text goes back. */
    protected String resultKey() {
        return "codedContent";
    }

    private void switchTorch() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // The wanted state is flipped first and then sent as torch or off, using parameters
            // read fresh from the open camera.
            torchOn = !torchOn;
            parameters.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "torch: " + e.getMessage());
        }
    }
}
