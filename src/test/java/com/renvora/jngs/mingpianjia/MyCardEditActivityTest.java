/*
 * Robolectric tests for MyCardEditActivity, opened in the two ways the app opens it: with type 0
 * for a first card, or from the card holder's edit icon for the user's own card. Each test starts
 * Backend, fills or changes the EditText fields and clicks right_btn. It then waits until the
 * activity is finishing and checks the toast and the do_save_owner_business request Backend
 * recorded. The toast and lastSent are read only after finishing holds, so the save's reply has
 * already come back.
 */
package com.renvora.jngs.mingpianjia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.Backend;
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

/**
 * CwdtApplication is installed as the Application, so its onCreate runs before any activity here
 * is built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MyCardEditActivityTest {

    /** Making one's first card by hand (type 0, as the card holder's 手动编辑 opens it): the entered fields are saved as a new card. */
    @Test
    public void newCardIsSaved() throws Exception {
        // Backend is started before the activity is built, because setup() runs the whole create,
        // start and resume cycle at once.
        Backend.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyCardEditActivity.class).putExtra("type", 0);
        MyCardEditActivity a = Robolectric.buildActivity(MyCardEditActivity.class, start).setup().get();
        ((EditText) a.findViewById(R.id.mycedit_ed_name)).setText("李四");
        ((EditText) a.findViewById(R.id.mycedit_ed_tel)).setText("13700000003");
        ((EditText) a.findViewById(R.id.mycedit_ed_company)).setText("示例能源有限公司");

        // The save goes through the same button the user taps, not through a direct method call.
        a.right_btn.performClick();

        Backend.await(a::isFinishing);
        assertEquals("生成成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = Backend.lastSent("do_save_owner_business");
        assertEquals("李四", sent.getString("name"));
        assertEquals("13700000003", sent.getString("linkphone"));
        assertEquals("示例能源有限公司", sent.getString("unitname"));
    }

    /** Editing one's own card from the card holder: the card opens filled in and the change is saved under its id. */
    @Test
    public void ownCardIsEdited() throws Exception {
        Backend.start();
        CardHolderActivity holder = Robolectric.buildActivity(CardHolderActivity.class).setup().get();
        TextView myName = holder.findViewById(R.id.cardholder_tv_myname);
        // The edit icon is clicked only once the holder shows the user's own name, so the intent
        // it starts is built from a loaded card.
        Backend.await(() -> "测试用户".equals(myName.getText().toString()));
        holder.findViewById(R.id.cardholder_img_myedit).performClick();
        // The editor is built from the very intent the holder started, so it receives the same
        // extras it would in the app.
        MyCardEditActivity a = Robolectric.buildActivity(MyCardEditActivity.class, shadowOf(holder).getNextStartedActivity()).setup().get();
        // A prefilled company shows the editor read the card from those extras.
        assertEquals("示例物资供应有限公司", ((EditText) a.findViewById(R.id.mycedit_ed_company)).getText().toString());
        ((EditText) a.findViewById(R.id.mycedit_ed_position)).setText("销售经理");

        a.right_btn.performClick();

        Backend.await(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = Backend.lastSent("do_save_owner_business");
        // The save carries the card's id in mpid and the toast is 修改成功, unlike the 生成成功 of a first
        // card without an id.
        assertEquals("70", sent.getString("mpid"));
        assertEquals("销售经理", sent.getString("unit_zhiwu"));
    }
}
