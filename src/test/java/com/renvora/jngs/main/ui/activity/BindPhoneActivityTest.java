/*
 * Fills the bind-phone screen for a signed-in user and clicks bind. It waits for the screen to
 * finish, then checks the toast and the phone and code recorded for the bindphone path.
 */
package com.renvora.jngs.main.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class BindPhoneActivityTest {

    /** A signed-in account without a phone binds one: the phone and its text code go out under the user's token. */
    @Test
    public void phoneIsBound() throws Exception {
        Backend.start();
        // signIn runs before the activity is built, so the screen starts with a signed-in user and
        // its token.
        Backend.signIn();
        BindPhoneActivity a = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etd_bp_phone)).setText("13400000006");
        ((EditText) a.findViewById(R.id.etd_bp_phonecode)).setText("2468");

        a.findViewById(R.id.btn_bp_bind).performClick();

        // Finishing is the sign that the bind answer came back; the toast and the sent body are
        // read only after it.
        Backend.await(a::isFinishing);
        assertEquals("手机号绑定成功请在登录页登录", ShadowToast.getTextOfLatestToast());
        // lastTo finds the request by its URL path, unlike the lastSent calls, which use an action
        // name.
        JSONObject sent = Backend.lastTo("/prod-api/system/user/profile/bindphone");
        assertEquals("13400000006", sent.getString("phone"));
        assertEquals("2468", sent.getString("phonecode"));
    }
}
