/*
 * Robolectric test that starts SaoMiaoActivity and feeds its camera one CODE_128 preview frame,
 * made with the helpers of CaptureActivityTest. It then checks that the scanned text comes back
 * with RESULT_OK under "data" only.
 */
package com.renvora.barcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.renvora.saomiao.ui.activity.CaptureActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaoMiaoActivityTest {

    /** A warehouse bar code held across the portrait screen is read (turned frame) and goes back as "data". */
    @Test
    public void barCodeAcrossTheScreenGoesBack() throws Exception {
        // setup() takes the activity through create, start and resume.
        SaoMiaoActivity a = Robolectric.buildActivity(SaoMiaoActivity.class).setup().get();
        CaptureActivityTest.surfaceReady(a);

        // The frame is handed to the activity's camera as if the camera had delivered it.
        shadowOf(CaptureActivityTest.cameraOf(a)).invokePreviewCallback(CaptureActivityTest.frame(CaptureActivityTest.cameraOf(a), "4500012345", BarcodeFormat.CODE_128, true));

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("4500012345", shadowOf(a).getResultIntent().getStringExtra("data"));
        // "codedContent" stays unset, so callers must read the code from "data".
        assertNull(shadowOf(a).getResultIntent().getStringExtra("codedContent"));
    }
}
