/*
 * Draws one stroke on the signature pad of BiddingSignatureActivity with synthetic touch events.
 * It then checks that 保存 is enabled, and that saving finishes with result code 3, a PNG file name
 * and a directory. Both files must exist there, with the SVG holding a path that starts at the
 * first touch point. Clearing must disable save again.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Signing: a stroke on the pad enables 保存, which writes the signature as PNG and SVG and hands back where. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class BiddingSignatureActivityTest {

    @Test
    public void strokeIsSavedAsPngAndSvg() throws Exception {
        BiddingSignatureActivity activity = Robolectric.buildActivity(BiddingSignatureActivity.class).setup().get();
        View pad = activity.findViewById(R.id.signature_pad);
        // Gives the pad a real 600×300 size, so the touch coordinates fall inside it.
        pad.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 600, 300);
        long t = SystemClock.uptimeMillis();
        // Down, two moves and up, 20 ms apart, form one stroke starting at (50, 50).
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 120, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 250, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 300, 160, 0));

        View save = activity.findViewById(R.id.save_button);
        assertTrue(save.isEnabled());
        save.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(3, shadowOf(activity).getResultCode());
        // fileth carries the PNG's file name, and filena the directory that holds both files.
        assertEquals("signaturepad.png", shadowOf(activity).getResultIntent().getStringExtra("fileth"));
        File dir = new File(shadowOf(activity).getResultIntent().getStringExtra("filena"));
        assertTrue(new File(dir, "signaturepad.png").length() > 0);
        String svg = new String(Files.readAllBytes(new File(dir, "signaturepad.svg").toPath()), StandardCharsets.UTF_8);
        // The SVG path opens with a move to the DOWN point (50, 50), followed by a cubic curve.
        assertTrue(svg.contains("<path d=\"M50.0 50.0 C"));

        // Clearing the pad must turn save off again.
        activity.findViewById(R.id.clear_button).performClick();
        assertFalse(save.isEnabled());
    }
}
