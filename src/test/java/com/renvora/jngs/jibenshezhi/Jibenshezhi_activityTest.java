/*
 * Checks two actions of the settings screen. The first clears the cache, verified through the size
 * label and the emptied work directory; that test needs no Backend. The second signs out through a
 * confirmation dialog, after Backend is started and a user is signed in before the screen is
 * built, so the state label starts as 退出登录.
 */
package com.renvora.jngs.jibenshezhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Jibenshezhi_activityTest {

    /** Clearing the cache empties the app's work folder and shows the new size. */
    @Test
    public void cacheIsCleared() throws Exception {
        // A 2048-byte file is written into the work directory before the screen is built, so the
        // clear has a file to remove.
        File cached = new File(Tools.getApplicationWorkDirectory(), "pic.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        Jibenshezhi_activity a = Robolectric.buildActivity(Jibenshezhi_activity.class).setup().get();

        a.findViewById(R.id.qingchuhuancun_l).performClick();

        TextView size = a.findViewById(R.id.huancundaxiao_text);
        // The size label is awaited instead of read at once, because the clear finishes after the
        // click returns; 0B is what the label shows for an empty directory.
        Backend.await(() -> "0B".equals(size.getText().toString()));
        assertFalse(cached.exists());
        // Checking the listing's length also catches any other file left behind, not only the one
        // written here.
        assertEquals(0, Tools.getApplicationWorkDirectory().list().length);
    }

    /** Signing out from the settings: the confirmation reads 取消 / 退出登录; after 退出登录 the user is gone and the screen offers 登录 again (JngsApplication: the sign-out is broadcast through its context). */
    @Test
    @Config(application = JngsApplication.class)
    public void signedInUserSignsOut() throws Exception {
        // Sign-in happens before the activity is built, so the state label set during setup
        // reflects a signed-in user.
        Backend.start();
        Backend.signIn();
        Jibenshezhi_activity a = Robolectric.buildActivity(Jibenshezhi_activity.class).setup().get();
        TextView state = a.findViewById(R.id.dengluzhuangtai_text);
        assertEquals("退出登录", state.getText().toString());

        a.findViewById(R.id.dengluzhuangtai_l).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) confirm.findViewById(R.id.quxiao_text)).getText().toString());
        TextView signOut = confirm.findViewById(R.id.tuichudenglu_text);
        assertEquals("退出登录", signOut.getText().toString());
        signOut.performClick();
        // Idling the main looper runs the work posted by the click before the asserts read the
        // user record and the label.
        shadowOf(Looper.getMainLooper()).idle();

        // An empty id in Const.gz_userinfo is how the signed-out state is checked.
        assertEquals("", Const.gz_userinfo.id);
        assertEquals("登录", state.getText().toString());
    }
}
