package com.renvora.jngs.yonghubangdan;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Checks that pulling the ranking list to refresh redraws each row with its new rank. After the
 * first load, the test reverses the adapter's rows to set up the old order and confirms the rows
 * read that way. It then fires the refresh listener directly and reads the name, rank and
 * fan-count labels from freshly built rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Yonghubangdan_ActivityTest {

    /** 达人 pulled to refresh after the ranking changed (王经理 led, now 李工 does): each row shows its new rank. */
    @Test
    public void refreshShowsTheNewRanks() throws Exception {
        Backend.start();
        Yonghubangdan_Activity a = Robolectric.buildActivity(Yonghubangdan_Activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        SwipeRefreshLayout swipe = a.findViewById(R.id.bangdan_swipe);
        // Waiting for the spinner to stop as well as for two rows keeps the first load from
        // overlapping the refresh below.
        Backend.await(() -> list.getAdapter().getCount() == 2 && !swipe.isRefreshing());
        // the ranking shown before: 王经理 first
        Yonghubangdan_Adapter adapter = (Yonghubangdan_Adapter) list.getAdapter();
        ArrayList<singleyonghubangdandata> rows = adapter.getList();
        // Reversing the loaded rows and setting them back puts 王经理 first, the order the refresh
        // must undo.
        Collections.reverse(rows);
        adapter.setList(rows);
        assertEquals("王经理", rowText(list, 0, R.id.xingming_text));
        assertEquals("李工", rowText(list, 1, R.id.xingming_text));

        // the pull: what the layout calls once its spinner is in place
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The refresh is over once the spinner stops, so the rows are read only after that.
        Backend.await(() -> !swipe.isRefreshing());

        assertEquals("李工", rowText(list, 0, R.id.xingming_text));
        // The rank text must follow the new order, with 李工 at 1 and the next row at 2.
        assertEquals("1", rowText(list, 0, R.id.paiming_text));
        // The fan count is shown with a 粉丝: prefix.
        assertEquals("粉丝:12", rowText(list, 0, R.id.fensishu_text));
        assertEquals("2", rowText(list, 1, R.id.paiming_text));
    }

    /**
     * Builds a fresh row view for a position and returns the text of one of its labels, so each
     * check reads what the adapter renders at that moment.
     */
    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
