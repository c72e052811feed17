/*
 * Opens the chat history for one receiver account, waits until two messages are listed, and checks
 * the request key and the first message both as data and as the text of a built row.
 */
package com.renvora.jngs.chat;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ChatHistoryActivityTest {

    /** The chat history with one person: asked for by the receiver's account, each message shown as a received bubble. */
    @Test
    public void historyIsListed() throws Exception {
        Backend.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChatHistoryActivity.class)
                .putExtra("receivreraccount", "13800000001");
        ChatHistoryActivity a = Robolectric.buildActivity(ChatHistoryActivity.class, start).setup().get();
        ListView list = a.findViewById(R.id.test_history_pull);
        // Header and footer views are subtracted so that only message rows count toward the
        // expected 2.
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

        // The extra key receivreraccount is sent to the server under the key reciveraccount.
        assertEquals("13800000001", Backend.lastSent("get_history_chat").getString("reciveraccount"));
        // Positions on a ListView's adapter include the headers, so the first message sits at
        // index getHeaderViewsCount().
        ChatHistoryData first = (ChatHistoryData) list.getAdapter().getItem(list.getHeaderViewsCount());
        // Passing a null convertView makes the adapter inflate and bind a fresh row, whose text
        // can then be read.
        TextView text = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.iv_content);
        assertEquals("货已发出", first.msg_content);
        assertEquals("货已发出", text.getText().toString());
    }
}
