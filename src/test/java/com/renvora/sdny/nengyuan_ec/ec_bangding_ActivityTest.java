/*
 * Checks the EC account binding screen with a saved user stored in MMKV under userinfo_gz.
 * Entering an account and password and tapping bind sends the account, and the screen finishing
 * marks the end of the flow. The bound account is then checked in memory and in storage.
 */
package com.renvora.sdny.nengyuan_ec;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ec_bangding_ActivityTest {

    /** Binding an EC account: the account is sent, then kept in the user and the saved user, and the screen closes. */
    @Test
    public void bindsAnEcAccount() throws Exception {
        WmsBackend.start();
        // The saved user is written before the activity is built, so it is already in place while
        // the screen sets up.
        MMKVUtils.putString("userinfo_gz", "{\"id\":\"10001\",\"usr_account\":\"13800000001\"}");
        ec_bangding_Activity a = Robolectric.buildActivity(ec_bangding_Activity.class).setup().get();
        ((EditText) a.findViewById(R.id.eczhanghao_edittext)).setText("ec0001");
        ((EditText) a.findViewById(R.id.ecmima_edittext)).setText("pw");
        a.findViewById(R.id.bangding_text).performClick();

        WmsBackend.await(a::isFinishing);
        assertEquals("ec0001", WmsBackend.lastSent("do_ec_zhanghao").getString("ec_zhanghao"));
        assertEquals("ec0001", Const.gz_userinfo.usr_ec_account);
        // usr_account comes only from the JSON written before the screen opened, so finding it
        // still there shows the bound account was added to that same user.
        assertEquals("13800000001", Const.gz_userinfo.usr_account);
        assertEquals("ec0001", new JSONObject(MMKVUtils.getString("userinfo_gz")).getString("usr_ec_account"));
    }
}
