/*
 * Drives the forgotten-password screen. It fills the phone, text-code and new-password fields and
 * presses the confirm button. It then taps the dialog's 确认 button and checks both the success
 * toast and the JSON body the screen posted to the change-password path.
 */
package com.renvora.jngs.wangjimima;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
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
public class Wangjimima_ActivityTest {

    /** Resetting a forgotten password: phone, text code and new password are sent after the confirmation. */
    @Test
    public void passwordIsReset() throws Exception {
        Backend.start();
        // Backend.keys() runs after start() and before the activity is built, so whatever it
        // prepares is in place when the screen sets up.
        Backend.keys();
        Wangjimima_Activity a = Robolectric.buildActivity(Wangjimima_Activity.class).setup().get();
        ((EditText) a.findViewById(R.id.shoujihao)).setText("13800000001");
        ((EditText) a.findViewById(R.id.yanzhengma)).setText("5678");
        ((EditText) a.findViewById(R.id.mima_edit)).setText("Reset@99");

        a.findViewById(R.id.queding).performClick();
        // The request is only asserted after the dialog's 确认 button is tapped, so this tap must
        // follow the click on queding.
        WmsBackend.tapDialogButton("确认");

        // The toast is read only once the activity is finishing, which is where the screen ends
        // after the reset.
        Backend.await(a::isFinishing);
        assertEquals("密码修改成功,请用您的新密码登录！", ShadowToast.getTextOfLatestToast());
        // lastTo looks the request up by its URL path, whereas the other tests look requests up by
        // action name through lastSent.
        JSONObject sent = Backend.lastTo("/prod-api/system/baseinfo/changpwd");
        assertEquals("13800000001", sent.getString("phone"));
        assertEquals("5678", sent.getString("phoneCode"));
        assertEquals("Reset@99", sent.getString("pwd"));
    }
}
