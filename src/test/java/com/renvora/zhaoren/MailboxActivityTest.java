/*
 * Checks the invoice download screen without a backend. Its download view hands a link to
 * OnekeyShare for the WeChat platform. Its send view starts a chooser only once the address field
 * holds a complete address.
 */
package com.renvora.zhaoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MailboxActivityTest {

    /** Invoice download: the download page goes to WeChat; mailing it needs a well-formed address. */
    @Test
    public void downloadLinkIsSharedAndMailNeedsAnAddress() {
        MailboxActivity a = Robolectric.buildActivity(MailboxActivity.class).setup().get();
        a.findViewById(R.id.tv_web_download).performClick();
        // Only the last entry is read, so any entries left by earlier tests do not affect the
        // result.
        List<HashMap<String, Object>> shown = OnekeyShare.getShown();
        assertEquals(Wechat.NAME, shown.get(shown.size() - 1).get("platform"));
        assertEquals("https://download.portal.example/dn", shown.get(shown.size() - 1).get("url"));

        ((EditText) a.findViewById(R.id.edt_mailbox)).setText("caiwu@");
        a.findViewById(R.id.tv_send_mobile).performClick();
        // An address with nothing after the @ must start no activity. Consuming null here also
        // means the next check sees only the second click's intent.
        assertNull(shadowOf(a).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.edt_mailbox)).setText("caiwu@example.com");
        a.findViewById(R.id.tv_send_mobile).performClick();
        // ACTION_CHOOSER shows that the send goes through Android's app chooser rather than one
        // fixed app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
    }
}
