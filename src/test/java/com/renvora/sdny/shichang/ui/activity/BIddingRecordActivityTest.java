/*
 * Tests the bid-record screen of session c9, which openSessionC9 builds from a WuZiBase carrying
 * ccid and spid; both tests start from it once the first page is in. One test lays the list out
 * and checks that only the bid whose user matches Const.gz_userinfo.id gets the 我的出价 suffix. The
 * other stops the server and expects the load-more row to offer a retry while the screen stays
 * open. Both tests change shared state, the static user id and the server, and set it back.
 */
package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Bid records of a session: asked for by the session's ids, the user's own bid marked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class BIddingRecordActivityTest {

    @Test
    public void recordsOfTheSessionWithOwnBidMarked() throws Exception {
        MarketBackend.start();
        String user = Const.gz_userinfo.id;
        // Const.gz_userinfo.id is static and shared by all tests, so its old value is kept on the
        // line above and restored as the last step.
        Const.gz_userinfo.id = "u1";
        RecyclerView list = openSessionC9().findViewById(R.id.activity_bidding_record_data);
        // A RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would return null without these calls. 1080 by 1920 is large enough to hold both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // In the loaded order the user's own bid is child 1 and the other user's bid is child 0.
        TextView mine = list.getChildAt(1).findViewById(R.id.item_bidding_record_date);
        TextView other = list.getChildAt(0).findViewById(R.id.item_bidding_record_date);
        assertEquals("2024-05-01 10:00:09(我的出价)", mine.getText().toString());
        assertEquals("2024-05-01 10:00:05", other.getText().toString());
        // The records are requested by the session's ccid, c9, taken from the WuZiBase in the
        // intent.
        assertEquals("c9", MarketBackend.lastSent("do_get_JingjiaList").getString("ccid"));
        Const.gz_userinfo.id = user;
    }

    /** A later page of records that fails to come leaves the records on screen and offers to load it again. */
    @Test
    public void failedLaterPageKeepsTheRecords() throws Exception {
        MarketBackend.start();
        BIddingRecordActivity activity = openSessionC9();
        RecyclerView list = activity.findViewById(R.id.activity_bidding_record_data);
        // The last adapter position is the load-more row after the records.
        int more = list.getAdapter().getItemCount() - 1;
        // With the server stopped, the next page request fails.
        StubServer.stop();
        try {
            // The wait also ends if the activity finishes, so a failure that closes the screen
            // does not leave it waiting. The assertion after the block tells the two outcomes
            // apart.
            MarketBackend.await(() -> activity.isFinishing()
                    || "加载失败，点击重试".equals(((TextView) MarketBackend.row(list, more)).getText().toString()));
        } finally {
            // The server is started again in finally, so later tests find it running even if the
            // wait throws.
            MarketBackend.start();
        }
        assertFalse(activity.isFinishing());
    }

    /** Opens the records of session c9 and waits for its first page. */
    private static BIddingRecordActivity openSessionC9() throws Exception {
        WuZiBase session = new WuZiBase();
        session.ccid = "c9";
        session.spid = "s3";
        BIddingRecordActivity activity = Robolectric.buildActivity(BIddingRecordActivity.class,
                new Intent().putExtra("data", session)).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_bidding_record_data);
        // At least two items means at least one record plus the load-more row.
        MarketBackend.await(() -> list.getAdapter().getItemCount() >= 2);
        return activity;
    }
}
