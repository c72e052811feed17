/*
 * Checks the my-QR-code screen for a signed-in user: the name label shows the user's name, and the
 * image view holds a bitmap drawable, which is the generated code image.
 */
package com.renvora.jngs.wodeerweima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Wodeerweima_activityTest {

    /** My QR code: the signed-in user's name and a QR image of their home page are shown. */
    @Test
    public void qrCodeOfSignedInUser() throws Exception {
        Backend.start();
        // Signing in must come before the activity is built, because the screen reads the user
        // while it is set up.
        Backend.signIn();
        Wodeerweima_activity a = Robolectric.buildActivity(Wodeerweima_activity.class).setup().get();

        assertEquals("测试用户", ((TextView) a.findViewById(R.id.xingming_text)).getText().toString());
        // Only the drawable's type is checked, not what the code encodes.
        assertTrue(((ImageView) a.findViewById(R.id.erweima_img)).getDrawable() instanceof BitmapDrawable);
    }
}
