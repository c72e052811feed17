/*
 * Opens the user-tag picker and waits for the two tags the server lists, then taps the second one.
 * It checks that the activity set RESULT_OK with that tag's name and id as extras.
 */
package com.renvora.jngs.yonghubiaoqian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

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
public class Yonghubiaoqian_main_ActivityTest {

    /** Picking a user tag: the server's tags are listed, and the tapped one goes back to the caller. */
    @Test
    public void pickedTagGoesBack() throws Exception {
        Backend.start();
        Yonghubiaoqian_main_Activity a = Robolectric.buildActivity(Yonghubiaoqian_main_Activity.class).setup().get();
        ListView list = a.findViewById(R.id.yonghubiaoqian_lsit);
        Backend.await(() -> list.getAdapter().getCount() == 2);

        // Position 1 is the second tag, which is expected to be 技术人员 with id 5.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        // The result is read from the shadow, because no caller activity is running to receive it.
        Intent back = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("技术人员", back.getStringExtra("usr_typename"));
        assertEquals("5", back.getStringExtra("id"));
    }
}
