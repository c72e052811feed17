/*
 * Lists the signed-in user's conversations and opens one: with Const.gz_userinfo.id set to 3, the
 * single conversation is shown under the other user's name, and a tap starts
 * NewLiuyan_main_activity with that conversation in the extras.
 */
package com.renvora.sdny.liuyan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Liuyan_list_ActivityTest {

    /** The conversations are listed under the other user's name; tapping one opens it. */
    @Test
    public void listsTheConversationsAndOpensOne() throws Exception {
        Backend.start();
        Const.gz_userinfo.id = "3";
        Liuyan_list_Activity a = Robolectric.buildActivity(Liuyan_list_Activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // One conversation plus the two extra adapter items gives a count of 3.
        Backend.await(() -> list.getAdapter().getCount() - 2 == 1);

        View row = list.getAdapter().getView(1, null, list);
        assertEquals("王经理", ((TextView) row.findViewById(R.id.nicheng_text)).getText().toString());
        // Position 1 is the first conversation, as an extra item sits at position 0 ahead of the
        // data.
        list.performItemClick(row, 1, 1);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(NewLiuyan_main_activity.class.getName(), next.getComponent().getClassName());
        // The conversation handed on has from_userid 7, the other user, though the signed-in id is
        // 3.
        assertEquals("7", ((singleliuyandata) next.getSerializableExtra("liuyandata")).from_userid);
    }
}
