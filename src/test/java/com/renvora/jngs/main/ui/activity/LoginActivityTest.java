package com.renvora.jngs.main.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.EditText;

import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.base.opt.GetUcPublickey;
import com.renvora.base.opt.GetWmsPublickey;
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
        com.renvora.plat.net.OkHttpUtil.init();
        // As the splash screen does first: the public keys of the user centre and of the WMS.
        ApiListener none = new ApiListener() {
            public void success(ApiUtil apiUtil) {
            }

            public void failure(ApiUtil apiUtil) {
            }
        };
        new GetUcPublickey().get(none);
        new GetWmsPublickey().get(none);
        Backend.await(() -> !"".equals(Const.UC_PUBLIC_KEY) && !"".equals(Const.WMS_PUBLIC_KEY));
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
