package com.renvora.jngs.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Zhuce_main_ActivityTest {

    /** Registering on a phone that knows its own 11-digit number: the phone field is filled with that number, whole. */
    @Test
    public void phoneFieldTakesTheDevicesNumber() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setLine1Number("13800000001");

        Zhuce_main_Activity a = Robolectric.buildActivity(Zhuce_main_Activity.class).setup().get();

        assertEquals("13800000001", ((EditText) a.findViewById(R.id.shoujihao)).getText().toString());
    }

    /** 获取验证码, then a tap on the captcha image for another one: the server names the same file (the regcode is kept), and that file is fetched again. */
    @Test
    public void tappedCaptchaIsFetchedAgain() throws Exception {
        Backend.start();
        long before = imageFetches();
        Zhuce_main_Activity a = Robolectric.buildActivity(Zhuce_main_Activity.class).setup().get();
        ((EditText) a.findViewById(R.id.shoujihao)).setText("13800000001");
        a.findViewById(R.id.yanzhengma_btn).performClick();
        Backend.await(() -> imageFetches() == before + 1);

        ShadowDialog.getLatestDialog().findViewById(R.id.img).performClick();

        Backend.await(() -> imageFetches() == before + 2);
    }

    /** 获取验证码, then the screen is made anew (the phone turned) before the captcha answers: the late answer to the first dialog leaves the app running. */
    @Test
    public void captchaAnsweringAfterTurnKeepsAppRunning() throws Exception {
        Backend.start();
        ActivityController<Zhuce_main_Activity> c = Robolectric.buildActivity(Zhuce_main_Activity.class).setup();
        ((EditText) c.get().findViewById(R.id.shoujihao)).setText("13800000001");
        c.get().findViewById(R.id.yanzhengma_btn).performClick();

        c.recreate();

        Backend.await(() -> "验证码获取失败,请重新点击获取验证码".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static long imageFetches() throws Exception {
        return Backend.logLines().stream().filter(l -> l.contains("\"path\":\"/registercode/code.png\"")).count();
    }
}
