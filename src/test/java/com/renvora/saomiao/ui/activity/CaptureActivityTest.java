/*
 * Holds the scanner test plus helpers that other camera tests share. The frame helper draws a
 * barcode as an NV21 preview image sized to the camera's preview, surfaceReady raises the preview
 * surface, and cameraOf exposes the open camera. The QR test builds the scanner with a config and
 * raises the surface. It pushes one drawn frame through the camera's preview callback and expects
 * the encoded text back as the result.
 */
package com.renvora.saomiao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.renvora.saomiao.bean.ZxingConfig;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** A camera preview frame (NV21) showing the code: dark modules on white, neutral colour. */
    public static byte[] frame(Camera camera, String text, BarcodeFormat format, boolean across) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        byte[] nv21 = new byte[w * h * 3 / 2];
        // The luma plane starts white at 0xFF; the next line sets the interleaved chroma after it
        // to 0x80, meaning no colour.
        Arrays.fill(nv21, (byte) 0xFF);
        Arrays.fill(nv21, w * h, nv21.length, (byte) 0x80);
        // A rotated code asks for width h/2 and height w/4, and an upright one for a square three
        // quarters of the frame height; a 640×480 preview gives 240×160 or 360×360.
        BitMatrix m = across ? new MultiFormatWriter().encode(text, format, h / 2, w / 4)
                : new MultiFormatWriter().encode(text, format, h * 3 / 4, h * 3 / 4);
        // Centring an upright 360×360 matrix on 640×480 gives left 140 and top 60. A rotated
        // matrix swaps its sides, so 240×160 gives left (640−160)/2=240 and top (480−240)/2=120.
        int left = (w - (across ? m.getHeight() : m.getWidth())) / 2, top = (h - (across ? m.getWidth() : m.getHeight())) / 2;
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                if (m.get(x, y)) {
                    // a code lying across the portrait screen lies along the landscape frame's height
                    int fx = across ? left + y : left + x, fy = across ? top + m.getWidth() - 1 - x : top + y;
                    // Only the luma byte is darkened; the chroma stays neutral, so each set module
                    // becomes a black pixel.
                    nv21[fy * w + fx] = 0;
                }
            }
        }
        return nv21;
    }

    /** The scanner's open camera. */
    public static Camera cameraOf(CaptureActivity a) {
        return a.camera;
    }

    /** The preview surface appears as the system would create it. */
    public static void surfaceReady(Activity a) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) a.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // Calls surfaceCreated on every callback registered on the fake holder, as the system
        // would when the surface comes up.
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
    }

    /** Scanning a QR code: the camera frame is decoded and its text goes back as "codedContent". */
    @Test
    public void qrCodeInTheFrameGoesBack() throws Exception {
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(false);
        config.setShake(false);
        config.setFullScreenScan(true);
        CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class,
                new Intent().putExtra("zxingConfig", config)).setup().get();
        surfaceReady(a);

        // The frame reaches the activity through the preview callback it set on the camera.
        shadowOf(a.camera).invokePreviewCallback(frame(a.camera, "https://app.example/login?code=7", BarcodeFormat.QR_CODE, false));

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("https://app.example/login?code=7", shadowOf(a).getResultIntent().getStringExtra("codedContent"));
    }
}
