package com.renvora.jngs.main.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.EditText;

import com.renvora.jngs.Backend;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class LoginActivityTest {

    /** Signing in with account, password and the captcha's answer: the user's record is loaded and the screen closes. */
    @Test
    public void passwordSignIn() throws Exception {
        Backend.start();
        Backend.keys(); // as the splash screen does first: the public keys, and the launch's session key
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.await(() -> {
            Object uuid = ReflectionHelpers.getField(a, "uuid");
            return uuid != null && !"".equals(uuid);
        });
        ((EditText) a.findViewById(R.id.userphone)).setText("13800000001");
        ((EditText) a.findViewById(R.id.password)).setText("Test@1234");
        ((EditText) a.findViewById(R.id.edd_login_code)).setText("3");
        ((CheckBox) a.findViewById(R.id.login_xybox)).setChecked(true);

        a.findViewById(R.id.btn_submit).performClick();

        Backend.await(a::isFinishing);
        assertEquals("10001", Const.gz_userinfo.id);
        assertEquals("13800000001", Const.gz_userinfo.usr_account);
    }
}
