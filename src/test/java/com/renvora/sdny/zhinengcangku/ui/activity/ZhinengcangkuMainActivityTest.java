/*
 * Checks that the smart-warehouse main screen's 销售出库过磅 shortcut starts the next screen with the
 * user's WMS address and the shortcut's caption in its URL and TITLE extras.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ZhinengcangkuMainActivityTest {

    /** The smart warehouse's 销售出库过磅 shortcut opens the user's weighing pages. */
    @Test
    public void weighingShortcutOpensTheWmsPages() {
        // The id set here is expected to come back at the end of the URL as uid=10001, so it has
        // to be set before the screen is built.
        Const.gz_userinfo.id = "10001";
        ZhinengcangkuMainActivity a = Robolectric.buildActivity(ZhinengcangkuMainActivity.class).setup().get();
        a.findViewById(R.id.head_zhihuicangku_main_spchuku).performClick();
        // The started Intent is read from the activity's shadow, since Robolectric records it
        // instead of opening the screen.
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("https://wms.example/WMS_Mobile/#/?uid=10001", next.getStringExtra("URL"));
        assertEquals("销售出库过磅", next.getStringExtra("TITLE"));
    }
}
