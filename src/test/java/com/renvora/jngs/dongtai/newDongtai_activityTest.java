/*
 * Signs in, opens the announcements screen, and counts get_pririvex_list requests in the Backend
 * log. A BROADCAST_SHUAXINWEIDU must add exactly one more request, for page 1, and the screen must
 * still be open afterwards.
 */
package com.renvora.jngs.dongtai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Looper;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class newDongtai_activityTest {

    /** Signed in, a new reply while 公告 is open (BROADCAST_SHUAXINWEIDU) reloads the review list from page 1; the screen stays, its 商圈动态 tab never opened. */
    @Test
    public void newReplyWhileOpenReloadsReviews() throws Exception {
        Backend.start();
        Backend.signIn();
        // Counting from the current total keeps the expected numbers independent of requests
        // already in the log.
        int before = sent("get_pririvex_list");
        newDongtai_activity a = Robolectric.buildActivity(newDongtai_activity.class).setup().get();
        Backend.await(() -> sent("get_pririvex_list") == before + 1);

        a.sendBroadcast(new Intent("BROADCAST_SHUAXINWEIDU"));
        Backend.await(() -> sent("get_pririvex_list") == before + 2);
        // The looper is kept running for two more seconds so that any later work caused by the
        // reply, such as the screen finishing, happens before the asserts.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("1", Backend.lastSent("get_pririvex_list").getString("currentpage"));
        assertFalse(a.isFinishing());
    }

    /**
     * Each log line is parsed as JSON, and lines whose optstring matches are counted. A line that
     * is not JSON makes new JSONObject throw JSONException.
     */
    private static int sent(String optstring) throws Exception {
        int n = 0;
        for (String line : Backend.logLines()) if (optstring.equals(new JSONObject(line).optString("optstring"))) n++;
        return n;
    }
}
