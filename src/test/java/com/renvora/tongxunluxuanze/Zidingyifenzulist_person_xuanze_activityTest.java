/*
 * Checks the back key in the group person picker. With id "1" and a yixuanren map in the intent, a
 * back key-down must finish the activity with RESULT_OK and hand the same map back.
 */
package com.renvora.tongxunluxuanze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.renvora.plat.util.CwdtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Zidingyifenzulist_person_xuanze_activityTest {

    /** Back leaves the group's person picker with the people picked (it was swallowed, and the screen stayed). */
    @Test
    public void backLeavesWithThePickedPeople() {
        HashMap<String, String> picked = new HashMap<>();
        picked.put("102", "李敏");
        Zidingyifenzulist_person_xuanze_activity a = Robolectric.buildActivity(Zidingyifenzulist_person_xuanze_activity.class,
                new Intent().putExtra("id", "1").putExtra("yixuanren", picked)).setup().get();

        // Only the ACTION_DOWN event is sent, so the activity must act on it without waiting for
        // the matching key-up.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        // isFinishing confirms that finish was called and the screen did not stay open.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("李敏", ((HashMap<?, ?>) shadowOf(a).getResultIntent().getSerializableExtra("yixuanren")).get("102"));
    }
}
