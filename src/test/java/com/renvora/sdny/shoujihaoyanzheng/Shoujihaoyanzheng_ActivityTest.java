/*
 * Fills in the phone and SMS code fields of Shoujihaoyanzheng_Activity, taps 确定 and waits for the
 * activity to finish. It then checks the do_qqregister_pubuser request that was sent and the user
 * returned in the result intent under "userinfo".
 */
package com.renvora.sdny.shoujihaoyanzheng;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.renvora.jngs.Backend;
import com.renvora.jngs.activity.single_gz_userinfo_data;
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
public class Shoujihaoyanzheng_ActivityTest {

    /** The phone and the SMS code are sent; the bound user comes back as the result. */
    @Test
    public void verifiesThePhoneAndReturnsTheUser() throws Exception {
        Backend.start();
        Shoujihaoyanzheng_Activity a = Robolectric.buildActivity(Shoujihaoyanzheng_Activity.class).setup().get();
        ((EditText) a.findViewById(R.id.shoujihao_edit)).setText("13800000005");
        ((EditText) a.findViewById(R.id.yanzhengma_edit)).setText("1234");
        a.findViewById(R.id.queding_btn).performClick();
        // Waiting on isFinishing means the reply has been handled before the result code and
        // result intent are read.
        Backend.await(a::isFinishing);

        // The typed SMS code travels as comitcode.
        assertEquals("1234", Backend.lastSent("do_qqregister_pubuser").getString("comitcode"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        // The returned user is a single_gz_userinfo_data read as a serializable extra, and its
        // account must equal the phone number that was entered.
        single_gz_userinfo_data user = (single_gz_userinfo_data) Shadows.shadowOf(a).getResultIntent().getSerializableExtra("userinfo");
        assertEquals("13800000005", user.usr_account);
    }
}
