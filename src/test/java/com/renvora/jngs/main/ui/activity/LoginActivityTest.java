package com.renvora.jngs.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.newui.NewFragment_Mainactivity;
import com.renvora.sdny.homett.ui.widget.SmsLoginDialog;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class LoginActivityTest {

    /** Signing in with account, password and the captcha's answer: the user's record is loaded and the screen closes. */
    @Test
    public void passwordSignIn() throws Exception {
        LoginActivity a = openWithCaptcha();
        ((EditText) a.findViewById(R.id.userphone)).setText("13800000001");
        ((EditText) a.findViewById(R.id.password)).setText("Test@1234");
        ((EditText) a.findViewById(R.id.edd_login_code)).setText("3");
        ((CheckBox) a.findViewById(R.id.login_xybox)).setChecked(true);

        a.findViewById(R.id.btn_submit).performClick();

        Backend.await(a::isFinishing);
        assertEquals("10001", Const.gz_userinfo.id);
        assertEquals("13800000001", Const.gz_userinfo.usr_account);
    }

    /** SMS sign-in: a code other than the one sent to the phone is refused; the sent code (in the stand-in's log) signs in. */
    @Test
    public void smsSignIn() throws Exception {
        LoginActivity a = openWithCaptcha();
        a.findViewById(R.id.login_tv_dxlogin).performClick();
        ((EditText) a.findViewById(R.id.userphone)).setText("13800000001");
        a.findViewById(R.id.login_btn_getdx).performClick();
        Backend.await(() -> "验证码已发送，请留意您的手机信息！".equals(ShadowToast.getTextOfLatestToast()));
        String code = Backend.lastLine("/prod-api/system/sms/sendsms").getString("smscode");
        ((EditText) a.findViewById(R.id.login_edd_dx)).setText((code.startsWith("1") ? "2" : "1") + code.substring(1));
        ((EditText) a.findViewById(R.id.edd_login_code)).setText("3");
        ((CheckBox) a.findViewById(R.id.login_xybox)).setChecked(true);
        Object firstUuid = ReflectionHelpers.getField(a, "uuid");

        a.findViewById(R.id.btn_submit).performClick();
        // refused: the screen stays and takes a new captcha
        Backend.await(() -> !firstUuid.equals(ReflectionHelpers.getField(a, "uuid")));
        assertFalse(a.isFinishing());
        assertNull(Const.uc_token.getAccess_token());

        ((EditText) a.findViewById(R.id.login_edd_dx)).setText(code);
        a.findViewById(R.id.btn_submit).performClick();
        Backend.await(a::isFinishing);
        assertEquals("10001", Const.gz_userinfo.id);
        assertEquals("13800000001", Const.uc_token.getUsername());
    }

    /**
     * Password sign-in of a user marked for the SMS check: the dialog shows its masked phone and has a code sent
     * to its uniqueId; a code other than that is refused, and after a new password sign-in the sent code signs in,
     * and 我的 then shows that user's own name.
     */
    @Test
    public void passwordSignInWithSmsCheck() throws Exception {
        LoginActivity a = openWithCaptcha();
        SmsLoginDialog dialog = smsCheck(a);
        String code = Backend.lastLine("/prod-api/system/sms/sendsms").getString("smscode");
        ((EditText) dialog.getView().findViewById(R.id.et_sms_code)).setText((code.startsWith("1") ? "2" : "1") + code.substring(1));
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        Backend.await(() -> tipShows("短信验证码错误"));
        assertFalse(a.isFinishing());
        assertNull(Const.uc_token.getAccess_token());

        Object usedUuid = ReflectionHelpers.getField(a, "uuid");
        a.findViewById(R.id.iv_login_code).performClick(); // a new captcha for the new attempt
        Backend.await(() -> !usedUuid.equals(ReflectionHelpers.getField(a, "uuid")));
        dialog = smsCheck(a);
        code = Backend.lastLine("/prod-api/system/sms/sendsms").getString("smscode");
        ((EditText) dialog.getView().findViewById(R.id.et_sms_code)).setText(code);
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        Backend.await(a::isFinishing);
        assertEquals("10002", Const.gz_userinfo.id);
        assertEquals("13800000002", Const.uc_token.getUsername());

        Activity main = Robolectric.buildActivity(NewFragment_Mainactivity.class).setup().get();
        main.findViewById(R.id.zhiyuanzhe_l).performClick();
        Backend.await(() -> main.findViewById(R.id.fmm_ll_comp).getVisibility() == View.VISIBLE); // selfInfo answered
        assertEquals("短信验证用户", ((TextView) main.findViewById(R.id.fmm_tv_name)).getText().toString());
    }

    /** WeChat sign-in of a WeChat account that no user has: the bind screen opens, and the login screen's spinner is closed. */
    @Test
    public void wechatSignInWithoutUserOpensBinding() throws Exception {
        LoginActivity a = openWithCaptcha();
        HashMap<String, Object> info = new HashMap<>();
        info.put("unionid", "wxu1");
        info.put("openid", "wxo1");
        info.put("nickname", "微信用户");
        ShareSDK.setUserInfoAnswer(Wechat.NAME, info);
        ((CheckBox) a.findViewById(R.id.login_xybox)).setChecked(true);

        a.findViewById(R.id.denglu_weixin_img).performClick();

        Backend.await(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        Intent bind = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ThirdBindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertFalse(a.isShowTipDialog());
    }

    /** Account, password and captcha of the SMS-check user: its dialog, with a code sent to the uniqueId it was given. */
    private static SmsLoginDialog smsCheck(LoginActivity a) throws Exception {
        ((EditText) a.findViewById(R.id.userphone)).setText("13800000002");
        ((EditText) a.findViewById(R.id.password)).setText("Test@1234");
        ((EditText) a.findViewById(R.id.edd_login_code)).setText("3");
        ((CheckBox) a.findViewById(R.id.login_xybox)).setChecked(true);
        a.findViewById(R.id.btn_submit).performClick();
        Backend.await(() -> {
            SmsLoginDialog d = (SmsLoginDialog) a.getFragmentManager().findFragmentByTag("smsLoginDialog");
            return d != null && d.getView() != null;
        });
        SmsLoginDialog dialog = (SmsLoginDialog) a.getFragmentManager().findFragmentByTag("smsLoginDialog");
        assertEquals("138****0002", ((TextView) dialog.getView().findViewById(R.id.tv_masked_phone)).getText().toString());
        ShadowToast.reset();
        dialog.getView().findViewById(R.id.tv_get_sms).performClick();
        Backend.await(() -> "验证码已发送，请留意您的手机信息！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ReflectionHelpers.getField(dialog, "uniqueId"),
                Backend.lastTo("/prod-api/system/sms/sendsms").getString("uniqueId"));
        return dialog;
    }

    /** Whether the screen's tip (showInfoFialog) shows this word. */
    private static boolean tipShows(String word) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return false;
        ViewGroup panel = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        View last = panel.getChildAt(panel.getChildCount() - 1);
        return last instanceof TextView && word.equals(((TextView) last).getText().toString());
    }

    /** The login screen once its captcha has come, after what the splash screen does first (public keys, session key). */
    private static LoginActivity openWithCaptcha() throws Exception {
        Backend.start();
        Backend.keys();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.await(() -> {
            Object uuid = ReflectionHelpers.getField(a, "uuid");
            return uuid != null && !"".equals(uuid);
        });
        return a;
    }
}
