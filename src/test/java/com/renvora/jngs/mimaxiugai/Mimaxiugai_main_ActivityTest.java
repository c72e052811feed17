/*
 * Covers two password screens. Changing the password needs a signed-in user and a confirmation
 * dialog; the test then checks the changePwd body and that the token was cleared. Setting a
 * password runs without sign-in and checks the new password in the do_update_userinfo request.
 */
package com.renvora.jngs.mimaxiugai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.renvora.jngs.Backend;
import com.renvora.jngs.activity.Mimashezhi_main_Activity;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Mimaxiugai_main_ActivityTest {

    /** Changing the password: after the confirmation the old and new passwords are sent, the user is signed out and the screen closes. */
    @Test
    public void passwordIsChanged() throws Exception {
        Backend.start();
        Backend.signIn();
        Mimaxiugai_main_Activity a = Robolectric.buildActivity(Mimaxiugai_main_Activity.class).setup().get();
        ((EditText) a.findViewById(R.id.yuanmima_edit)).setText("Test@1234");
        ((EditText) a.findViewById(R.id.xinmima_edit)).setText("New@5678");
        ((EditText) a.findViewById(R.id.xinmima_edit_again)).setText("New@5678");

        a.findViewById(R.id.queding).performClick();
        // The click opens a dialog, and its mydialog_left button is the one that goes ahead with
        // the change.
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_left).performClick();

        Backend.await(a::isFinishing);
        assertEquals("密码修改成功，请重新登录！", ShadowToast.getTextOfLatestToast());
        JSONObject sent = Backend.lastTo("/prod-api/system/user/profile/changePwd");
        assertEquals("Test@1234", sent.getString("oldPassword"));
        assertEquals("New@5678", sent.getString("newPassword"));
        // A null and an empty access token both count as signed out, so either one passes.
        assertTrue(Const.uc_token.getAccess_token() == null || Const.uc_token.getAccess_token().isEmpty());
    }

    /** 设置密码: the new password typed is sent with the request that sets it. */
    @Test
    public void setPasswordSendsTheNewPassword() throws Exception {
        Backend.start();
        Mimashezhi_main_Activity a = Robolectric.buildActivity(Mimashezhi_main_Activity.class).setup().get();
        ((EditText) a.findViewById(R.id.yuanmima_edit)).setText("Test@1234");
        ((EditText) a.findViewById(R.id.xinmima_edit)).setText("New@5678");
        // The log size is taken before the click, so the wait below can tell a newly logged
        // request from earlier ones.
        int logged = Backend.logLines().size();

        a.findViewById(R.id.queding).performClick();

        // Both conditions are needed: a longer log alone could be some other request, and lastSent
        // returns null until a do_update_userinfo has been logged.
        Backend.await(() -> Backend.logLines().size() > logged && Backend.lastSent("do_update_userinfo") != null);
        // optString returns an empty string for a missing key, so a body without password fails
        // the equality instead of throwing.
        assertEquals("New@5678", Backend.lastSent("do_update_userinfo").optString("password"));
    }
}
