/*
 * Builds test_activity, taps its shangquandongtai view, and checks that PririVex_dongtai_Activity
 * is the activity it started.
 */
package com.renvora.base.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.shangquandongtai.PririVex_dongtai_Activity;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class test_activityTest {

    /** The circles menu: a tapped entry opens its screen (商圈动态 opens the circle news). */
    @Test
    public void entryOpensItsScreen() {
        // setup() runs the whole start-up sequence, so the menu's views are attached and their
        // click listeners set.
        test_activity a = Robolectric.buildActivity(test_activity.class).setup().get();
        a.findViewById(R.id.shangquandongtai).performClick();
        // getNextStartedActivity takes the oldest start that has not been read yet. Only the class
        // names are compared, not the whole intent.
        assertEquals(PririVex_dongtai_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
