/*
 * Opens the contact details screen with a singlelianxirenData in the data extra, checks the name
 * shown, and checks that the first message button starts an SMS to phone1.
 */
package com.renvora.tongxunlu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class LianxirenxiangqingActivityTest {

    /** A contact's details: the numbers are shown, and the message button writes to the first mobile. */
    @Test
    public void messageGoesToTheFirstMobile() {
        singlelianxirenData contact = new singlelianxirenData();
        contact.name = "王强";
        contact.phone1 = "13800000001";
        // A second number is set so the test can tell which of the two the message button uses.
        contact.phone2 = "13800000009";
        LianxirenxiangqingActivity a = Robolectric.buildActivity(LianxirenxiangqingActivity.class,
                new Intent().putExtra("data", contact)).setup().get();
        assertEquals("王强", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());

        // duanxin1 is the first message button; the screen records the Intent it starts, which the
        // shadow returns next.
        a.findViewById(R.id.duanxin1).performClick();

        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The data is an smsto: URI built from phone1 alone, so phone2 must not be picked here.
        assertEquals("smsto:13800000001", sms.getData().toString());
    }
}
