/*
 * Hosts newNeedMainActivity_Fragment in a plain Activity and checks that tapping its
 * quanbushangquan view starts QuanBuPririVex_activity.
 */
package com.renvora.base.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.quanbushangqun.QuanBuPririVex_activity;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class newNeedMainActivity_FragmentTest {

    /** The circles menu as a fragment: 全部商圈 opens all circles, as the activity form does. */
    @Test
    public void allCirclesOpensAllCircles() {
        // A bare Activity is enough as host, because the fragment only needs the
        // android.R.id.content frame to be added into.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist before findViewById looks for
        // them. A plain commit would leave the transaction pending.
        a.getFragmentManager().beginTransaction().add(android.R.id.content, new newNeedMainActivity_Fragment()).commitNow();
        a.findViewById(R.id.quanbushangquan).performClick();
        // The started class is checked on the host activity's shadow.
        assertEquals(QuanBuPririVex_activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
