/*
 * Sends one feedback message from the feedback screen and follows its list entry. Right after the
 * send button is pressed, the new entry is marked type 2. Once the server answers, it turns to
 * type 0, and then the posted yjcontent and the hidden bottom bar are checked.
 */
package com.renvora.jngs.yijianfankui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Yijianfankui_activityTest {

    /** Sending feedback: the text goes to the server as yjcontent and its entry turns from sending to sent. */
    @Test
    public void feedbackIsSentAndMarkedSent() throws Exception {
        Backend.start();
        Yijianfankui_activity a = Robolectric.buildActivity(Yijianfankui_activity.class).setup().get();
        ((EditText) a.findViewById(R.id.neirong_edit)).setText("列表加载太慢");
        a.findViewById(R.id.fasong_btn).performClick();
        ListView list = a.findViewById(R.id.listview_zixun);
        // The sent entry is expected at position 1. Its type 2 is read at once, before any answer
        // arrives.
        singleyijian_Item sent = (singleyijian_Item) list.getAdapter().getItem(1);
        assertEquals("2", sent.type);

        // The same item object is polled, so the screen must update this entry in place rather
        // than replace it for the wait to end.
        Backend.await(() -> "0".equals(sent.type));
        assertEquals("列表加载太慢", Backend.lastSent("do_add_yjfk").getString("yjcontent"));
        // After a successful send, the bottom input layout is gone.
        assertEquals(View.GONE, a.findViewById(R.id.bottomlayout).getVisibility());
    }
}
