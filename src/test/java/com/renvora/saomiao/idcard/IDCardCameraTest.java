/*
 * Drives identity-card capture end to end. The helper starts the camera screen for a result with
 * request code 101, and the test rebuilds that screen from the started intent. It then presses the
 * shutter, feeds one preview frame, and expects an OK result whose path names a non-empty file.
 */
package com.renvora.saomiao.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.renvora.saomiao.ui.activity.CaptureActivityTest;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IDCardCameraTest {

    /** Photographing an identity card: the shutter keeps the camera's picture as a JPEG and returns its path. */
    @Test
    public void shutterSavesThePictureAndReturnsItsPath() throws Exception {
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        IDCardCamera.create(web).openCamera(101);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        Intent open = started.intent;

        IDCardCameraActivity cam = Robolectric.buildActivity(IDCardCameraActivity.class, open).setup().get();
        // Reuses the scanner test's helper, which fires surfaceCreated on the view with id
        // preview_view, so the camera screen gets its surface.
        CaptureActivityTest.surfaceReady(cam);
        cam.findViewById(R.id.iv_camera_take).performClick();
        Camera.Size size = cam.camera.getParameters().getPreviewSize();
        // NV21 holds a full-size luma plane plus half as many chroma bytes; a 640×480 preview
        // gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // A flat mid-grey frame with neutral colour; only the saved file's size is checked, so its
        // content does not matter.
        Arrays.fill(nv21, (byte) 0x80);
        // Delivered after the shutter tap, so this is the frame that follows the tap.
        shadowOf(cam.camera).invokePreviewCallback(nv21);

        assertEquals(Activity.RESULT_OK, shadowOf(cam).getResultCode());
        String path = IDCardCamera.getImagePath(shadowOf(cam).getResultIntent());
        assertTrue(new File(path).length() > 0);
    }
}
