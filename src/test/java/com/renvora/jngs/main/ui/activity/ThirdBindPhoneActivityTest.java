/*
 * Opens the third-party bind screen the way the login screen would, with a single_logindata_info
 * holding a WeChat open id, union id and nickname under the userdata extra. It types a phone and
 * code, clicks confirm and waits for the screen to close. It then checks that the qqregister
 * request carries the phone, the code and the open id.
 */
package com.renvora.jngs.main.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.renvora.jngs.Backend;
import com.renvora.jngs.activity.single_logindata_info;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ThirdBindPhoneActivityTest {

    /** A WeChat sign-in with no account yet binds a phone: the phone, code and the WeChat ids the login screen handed over are sent. */
    @Test
    public void wechatAccountBoundToPhone() throws Exception {
        Backend.start();
        Backend.keys();
        // Only these three fields are set; the object travels as an Intent extra, so it has to be
        // a type an Intent can carry.
        single_logindata_info wechat = new single_logindata_info();
        wechat.wxopenid = "wx-open-1";
        wechat.wxunionid = "wx-union-1";
        wechat.nickname = "微信用户";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ThirdBindPhoneActivity.class).putExtra("userdata", wechat);
        ThirdBindPhoneActivity a = Robolectric.buildActivity(ThirdBindPhoneActivity.class, start).setup().get();
        ((EditText) a.findViewById(R.id.shoujihao_edit)).setText("13300000007");
        ((EditText) a.findViewById(R.id.yanzhengma_edit)).setText("1357");

        a.findViewById(R.id.queding_btn).performClick();

        Backend.await(a::isFinishing);
        assertEquals("绑定成功，请重新点击第三方登录", ShadowToast.getTextOfLatestToast());
        // The request goes to a qqregister path even for a WeChat account; the phone is sent as
        // usr_account and the typed code as comitcode.
        JSONObject sent = Backend.lastTo("/prod-api/feijiu/changcipublic/qqregister");
        assertEquals("13300000007", sent.getString("usr_account"));
        assertEquals("1357", sent.getString("comitcode"));
        // wx-open-1 must arrive unchanged, showing the id in the extra reached the request.
        assertEquals("wx-open-1", sent.getString("wxopenid"));
    }
}
