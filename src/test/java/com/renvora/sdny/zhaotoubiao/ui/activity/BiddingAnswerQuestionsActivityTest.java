/*
 * Drives the clarification answer screen under Robolectric against the MarketBackend stub. The
 * activity starts with a message id in the "data" extra, and the test waits until its RecyclerView
 * has a row. It then checks the id the screen sent to get_dzht_message and the texts bound into
 * the first row.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Clarification Q&A, opened from its push notification with the message id as "data". */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class BiddingAnswerQuestionsActivityTest {

    /** The screen asks for the message's answers and lists each answer's title, time and text. */
    @Test
    public void listsTheAnswersOfTheMessage() throws Exception {
        MarketBackend.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BiddingAnswerQuestionsActivity.class).putExtra("data", "88");
        BiddingAnswerQuestionsActivity a = Robolectric.buildActivity(BiddingAnswerQuestionsActivity.class, start).setup().get();
        RecyclerView list = a.findViewById(R.id.aq_recyv);
        // The adapter fills only after the backend reply is handled, so the test waits for at
        // least one row before reading it.
        MarketBackend.await(() -> list.getAdapter().getItemCount() >= 1);

        // The id passed as "data" must reach the request unchanged, as messageid.
        assertEquals("88", MarketBackend.lastSent("get_dzht_message").getString("messageid"));
        View row = MarketBackend.row(list, 0);
        // The row's tv_dbdh view carries the answer title and tv_rkck the answer text.
        assertEquals("关于输煤皮带规格的澄清", ((TextView) row.findViewById(R.id.item_apply_for_harvest_tv_dbdh)).getText().toString());
        assertEquals("皮带宽度以招标文件第三章为准。", ((TextView) row.findViewById(R.id.item_apply_for_harvest_tv_rkck)).getText().toString());
    }
}
