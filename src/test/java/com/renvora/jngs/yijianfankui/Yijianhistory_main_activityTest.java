/*
 * Covers the feedback history list. One test waits for the single entry, taps it, and builds the
 * detail activity from the started intent to read the question and reply labels. The other taps
 * the load-more footer and checks that page 2 was requested while the one listed entry stays.
 */
package com.renvora.jngs.yijianfankui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
public class Yijianhistory_main_activityTest {

    /** The feedback history is listed; a tapped entry opens its detail with the question and the reply. */
    @Test
    public void historyEntryOpensWithReply() throws Exception {
        Backend.start();
        Yijianhistory_main_activity a = Robolectric.buildActivity(Yijianhistory_main_activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // Header and footer views are subtracted, so the wait ends when exactly one data row is
        // listed.
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // Data rows start after the header views, so the header count is the first entry's adapter
        // position.
        int pos = list.getHeaderViewsCount();

        View row = list.getAdapter().getView(pos, null, list);
        list.performItemClick(row, pos, pos);
        // The started intent is replayed into a detail activity built by the test, because
        // Robolectric only records the start.
        Intent detail = shadowOf(a).getNextStartedActivity();
        Yijianfankui_lishixiangqing_activity d = Robolectric.buildActivity(Yijianfankui_lishixiangqing_activity.class, detail).setup().get();

        // The labels prefix the stored text with 问题: and 回复:.
        assertEquals("问题:列表加载太慢", ((TextView) d.findViewById(R.id.wenti_text)).getText().toString());
        assertEquals("回复:已优化，请更新后再试", ((TextView) d.findViewById(R.id.huifu_text)).getText().toString());
    }

    /** 点击加载更多 past the last page keeps the entries already listed. */
    @Test
    public void nextPageKeepsListedEntries() throws Exception {
        Backend.start();
        Yijianhistory_main_activity a = Robolectric.buildActivity(Yijianhistory_main_activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);

        // The last adapter position is the load-more footer; it is cast to ViewGroup so its tip
        // text can be reached.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list);
        footer.performClick();
        // The tip is the footer's last child, and the wait ends when it reads 没有更多了.
        TextView tip = (TextView) footer.getChildAt(footer.getChildCount() - 1);
        Backend.await(() -> "没有更多了".equals(tip.getText().toString()));

        // currentpage 2 shows that the click asked for the page after the first.
        assertEquals("2", Backend.lastSent("get_self_yjfk_list").getString("currentpage"));
        // One row still listed means that asking for the further page neither cleared nor
        // duplicated the entry already shown.
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
