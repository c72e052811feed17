/*
 * Exercises the seller's follow-up list for session c20 against the stub server. The tests wait
 * for both rows to load. Then each one either answers a row and submits, stops the server to force
 * a failed submit, or rebinds rows through the adapter to check recycled views. Whenever the stub
 * is stopped, a finally block starts it again so later tests find it running.
 */
package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Contract follow-up: the seller answers per session whether the buyer signed, and 提交 sends the answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MarketGenZongListActivityTest {

    @Test
    public void answerForASessionIsSent() throws Exception {
        MarketBackend.start();
        // The count is taken before the activity is built, so the later wait for exactly one more
        // submit ignores submits made by earlier tests.
        int before = MarketBackend.count("do_set_changci_genzong");
        MarketGenZongListActivity activity = Robolectric.buildActivity(MarketGenZongListActivity.class,
                new Intent().putExtra("ccid", "c20")).setup().get();
        ListView list = activity.findViewById(R.id.lv_genzonglist);
        MarketBackend.await(() -> list.getAdapter().getCount() == 2);
        // The ListView has no child views until a measure and layout pass, so a 1080x1920 pass is
        // forced here; without it getChildAt(1) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Picking no_rb on the second row, whose session is c22, is what shows up as the first
        // submitted entry, with genzong_status "2".
        list.getChildAt(1).findViewById(R.id.no_rb).performClick();
        activity.findViewById(R.id.right_btn).performClick();
        MarketBackend.await(() -> MarketBackend.count("do_set_changci_genzong") == before + 1);

        JSONArray sent = MarketBackend.lastSent("do_set_changci_genzong").getJSONArray("genzonglist");
        assertEquals("c22", sent.getJSONObject(0).getString("ccid"));
        assertEquals("2", sent.getJSONObject(0).getString("genzong_status"));
        // The list itself was requested with the session c20 from the intent.
        assertEquals("c20", MarketBackend.lastSent("do_get_saler_genzonglist").getString("ccid"));
    }

    /** 提交 that cannot reach the server says so and keeps the answers on screen. */
    @Test
    public void failedSaveIsShown() throws Exception {
        MarketBackend.start();
        MarketGenZongListActivity activity = Robolectric.buildActivity(MarketGenZongListActivity.class,
                new Intent().putExtra("ccid", "c20")).setup().get();
        ListView list = activity.findViewById(R.id.lv_genzonglist);
        MarketBackend.await(() -> list.getAdapter().getCount() == 2);
        // The stub is stopped only after the rows have loaded, so only the submit fails.
        StubServer.stop();
        try {
            activity.findViewById(R.id.right_btn).performClick();
            // The wait ends on either outcome, the failure toast or the page closing, so the
            // assertion below decides which one happened rather than the wait timing out.
            MarketBackend.await(() -> "提交失败!".equals(ShadowToast.getTextOfLatestToast()) || activity.isFinishing());
        } finally {
            // Started again in finally, so a failing wait cannot leave the stub stopped for other
            // tests.
            MarketBackend.start();
        }
        assertFalse(activity.isFinishing());
    }

    /** A row scrolled back into view shows its own session's answer, not the one given on the row it reuses. */
    @Test
    public void reusedRowShowsItsOwnAnswer() throws Exception {
        MarketBackend.start();
        MarketGenZongListActivity activity = Robolectric.buildActivity(MarketGenZongListActivity.class,
                new Intent().putExtra("ccid", "c20")).setup().get();
        ListView list = activity.findViewById(R.id.lv_genzonglist);
        MarketBackend.await(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.no_rb).performClick();

        // Passing row as the convertView for position 1 mimics recycling; the reused view must
        // show no checked button, not row 0's answer.
        View reused = list.getAdapter().getView(1, row, list);
        assertEquals(-1, ((RadioGroup) reused.findViewById(R.id.xuanze_rg)).getCheckedRadioButtonId());
        // Rebinding position 0 onto that same view brings back no_rb, so each answer is held per
        // session and not in the view.
        assertEquals(R.id.no_rb, ((RadioGroup) list.getAdapter().getView(0, reused, list).findViewById(R.id.xuanze_rg)).getCheckedRadioButtonId());
    }
}
