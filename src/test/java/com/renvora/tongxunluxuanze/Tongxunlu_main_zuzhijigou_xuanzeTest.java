/*
 * Checks that confirming the office picker returns RESULT_OK with an intent that names
 * Add_WorkFlow_activity and carries the yixuanren map it was opened with. No backend is started,
 * so the result comes only from the map passed in.
 */
package com.renvora.tongxunluxuanze;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.addshenpi.Add_WorkFlow_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Tongxunlu_main_zuzhijigou_xuanzeTest {

    /** Confirming the office picker hands the people already picked back (it named the approval screen by a wrong class before). */
    @Test
    public void confirmHandsThePickedPeopleBack() {
        HashMap<String, String> picked = new HashMap<>();
        picked.put("102", "李敏");
        Tongxunlu_main_zuzhijigou_xuanze a = Robolectric.buildActivity(Tongxunlu_main_zuzhijigou_xuanze.class,
                new Intent().putExtra("officeid", "9").putExtra("yixuanren", picked)).setup().get();

        a.findViewById(R.id.queding_relative).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent back = shadowOf(a).getResultIntent();
        // The component class name is compared as well as the result code, so a result intent
        // aimed at another activity fails here.
        assertEquals(Add_WorkFlow_activity.class.getName(), back.getComponent().getClassName());
        // Entry 102 must come back unchanged from the map put into the launching intent.
        assertEquals("李敏", ((HashMap<?, ?>) back.getSerializableExtra("yixuanren")).get("102"));
    }
}
