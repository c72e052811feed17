/*
 * Opens the message history of one conversation, passed in the intent as a singleliuyandata
 * holding both user ids, and checks the request it sends and the two messages it lists.
 */
package com.renvora.sdny.liuyan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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
public class Lishiliuyan_ActivityTest {

    /** The history of a conversation is asked for the two users and listed; an invitation shows its label. */
    @Test
    public void listsTheHistoryOfAConversation() throws Exception {
        Backend.start();
        singleliuyandata conversation = new singleliuyandata();
        conversation.from_userid = "3";
        conversation.to_userid = "7";
        Intent intent = new Intent().putExtra("liuyandata", conversation);
        Lishiliuyan_Activity a = Robolectric.buildActivity(Lishiliuyan_Activity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // The adapter counts two items beyond the messages and data starts at position 1, so two
        // messages give a count of 4.
        Backend.await(() -> list.getAdapter().getCount() - 2 == 2);

        // The request names the other user of the conversation, 7, as to_userid.
        assertEquals("7", Backend.lastSent("get_liuyan_lishi").getString("to_userid"));
        TextView first = list.getAdapter().getView(1, null, list).findViewById(R.id.neirong_text);
        assertEquals("明天到货", first.getText().toString());
        TextView second = list.getAdapter().getView(2, null, list).findViewById(R.id.neirong_text);
        // The second message is an invitation, shown as a label in place of message text.
        assertEquals("秀秀邀请", second.getText().toString());
    }
}
