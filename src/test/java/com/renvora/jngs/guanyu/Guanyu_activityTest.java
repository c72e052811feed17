/*
 * Checks that the about screen shows a version starting with "v", and that tapping the privacy
 * policy starts WorkFlowWebActivity with the policy URL in its url extra.
 */
package com.renvora.jngs.guanyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Guanyu_activityTest {

    /** About: the version is shown, and the privacy policy opens in the web screen. */
    @Test
    public void versionShownAndPolicyOpens() {
        Guanyu_activity a = Robolectric.buildActivity(Guanyu_activity.class).setup().get();
        assertTrue(((TextView) a.findViewById(R.id.banben_text)).getText().toString().startsWith("v"));

        a.findViewById(R.id.tv_yszc).performClick();

        // getNextStartedActivity returns the intent that the tap started without actually running
        // the web screen.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WorkFlowWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://mobile.example/wechatdata/#/pages/help/user_privacy_agreement?xxlx=3", web.getStringExtra("url"));
    }
}
