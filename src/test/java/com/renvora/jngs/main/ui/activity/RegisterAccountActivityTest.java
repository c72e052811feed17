/*
 * Walks the registration screen through its two requests. First comes the SMS send for the typed
 * phone, then account creation from name, code and password with the agreement box ticked. Each
 * step waits on a visible result, a toast or the screen finishing, before reading the recorded
 * request.
 */
package com.renvora.jngs.main.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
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
public class RegisterAccountActivityTest {

    /** Registering: a text code is sent to the phone, then name, phone, code and password create the account. */
    @Test
    public void accountIsRegistered() throws Exception {
        Backend.start();
        // keys is called after start and before setup, the same order the other screens that send
        // keyed requests are opened with.
        Backend.keys();
        RegisterAccountActivity a = Robolectric.buildActivity(RegisterAccountActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.shoujihao)).setText("13500000005");
        a.findViewById(R.id.yanzhengma_btn).performClick();
        // The remaining fields are filled only after the send toast appears, so the SMS request is
        // already recorded when its mobile is read.
        Backend.await(() -> "验证码已发送，请留意您的手机信息！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13500000005", Backend.lastTo("/prod-api/system/sms/sendsms").getString("mobile"));

        ((EditText) a.findViewById(R.id.nicheng_edittext)).setText("周七");
        ((EditText) a.findViewById(R.id.yanzhengma)).setText("4321");
        ((EditText) a.findViewById(R.id.mima_edit)).setText("Reg@2024x");
        ((CheckBox) a.findViewById(R.id.yonghuxieyi_checkbox)).setChecked(true);
        // The agreement box is ticked before queding is clicked, so the create request goes out
        // with it checked.
        a.findViewById(R.id.queding).performClick();

        Backend.await(a::isFinishing);
        assertEquals("注册成功请前往登录页进行登录", ShadowToast.getTextOfLatestToast());
        // The code checked is the one typed, 4321; nothing here reads a code from the SMS request.
        JSONObject sent = Backend.lastTo("/prod-api/system/baseinfo/waicreate");
        assertEquals("周七", sent.getString("name"));
        assertEquals("4321", sent.getString("code"));
        assertEquals("Reg@2024x", sent.getString("pwd"));
    }
}
