/*
 * Drives the 全部商圈 screen under Robolectric against the Backend test server and checks what it
 * lists and where taps lead. Each test starts Backend, builds the activity and waits on
 * Backend.await for the first reply before touching the list. Position 1 of the list's adapter is
 * the header that holds the keyword field, the 搜索 button and the industry grid. Position 2 is the
 * first circle row. Circle counts are taken as the adapter count less 3.
 */
package com.renvora.sdny.quanbushangqun;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.shangquanlist.PririVexList_activity;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class QuanBuPririVex_activityTest {

    /** 全部商圈 lists the circles; tapping one opens that circle's details. */
    @Test
    public void listsCirclesAndOpensOne() throws Exception {
        Backend.start();
        QuanBuPririVex_activity a = Robolectric.buildActivity(QuanBuPririVex_activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // Waits for the first reply. An adapter count of 5, less 3, leaves the 2 circles expected.
        Backend.await(() -> list.getAdapter().getCount() - 3 == 2);

        View row = list.getAdapter().getView(2, null, list);
        assertEquals("钢材商圈", ((TextView) row.findViewById(R.id.shangquanmingcheng_text)).getText().toString());
        // The intent started by the tap must carry the tapped circle's data object, whose id is
        // 21.
        list.performItemClick(row, 2, 0);
        Intent opened = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ShangQuanxiangqing_main_activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("21", ((singleshangquandata) opened.getSerializableExtra("shangquandata")).id);
    }

    /** 全部商圈 search: 搜索 sends the typed keyword as the circle name and lists the reply in place of the first rows; the button then reads 取消. */
    @Test
    public void searchSendsKeywordAndListsReply() throws Exception {
        Backend.start();
        QuanBuPririVex_activity a = Robolectric.buildActivity(QuanBuPririVex_activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        Backend.await(() -> list.getAdapter().getCount() - 3 == 2);
        // The first row's object is kept so the wait can spot the reply by identity. The search
        // reply also puts 钢材商圈 first, so a name check would pass before the search answers.
        Object firstLoad = list.getAdapter().getItem(2);

        // The keyword is typed into the header at position 1, and its 搜索 button is clicked, so the
        // search reads from the header the activity shows.
        View header = list.getAdapter().getView(1, null, list);
        ((EditText) header.findViewById(R.id.guanjianzi)).setText("煤炭");
        TextView search = header.findViewById(R.id.sousuo_text);
        search.performClick();
        Backend.await(() -> list.getAdapter().getItem(2) != firstLoad);

        JSONObject sent = Backend.lastSent("get_pririvex_list");
        // The keyword goes out as sq_name. The count stays at 2 because the reply takes the place
        // of the first rows instead of adding to them.
        assertEquals("煤炭", sent.getString("sq_name"));
        assertEquals(2, list.getAdapter().getCount() - 3);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("钢材商圈", ((TextView) row.findViewById(R.id.shangquanmingcheng_text)).getText().toString());
        assertEquals("取消", search.getText().toString());
    }

    /** 全部商圈's industry tiles: both industries of the reply stand in the header, and tapping the second opens its circles. */
    @Test
    public void bothIndustriesShowAndTheSecondOpensItsCircles() throws Exception {
        Backend.start();
        QuanBuPririVex_activity a = Robolectric.buildActivity(QuanBuPririVex_activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // The grid sits inside the header at position 1 and fills from the reply, so the wait is
        // on its adapter reaching the 2 industries.
        GridView grid = list.getAdapter().getView(1, null, list).findViewById(R.id.gridview_quanbu);
        Backend.await(() -> grid.getAdapter().getCount() == 2);
        // The grid has child views only after layout, so the list is measured and laid out at an
        // exact 720 by 1300 before getChildCount and getChildAt are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1300);

        assertEquals(2, grid.getChildCount());
        View second = grid.getChildAt(1);
        assertEquals("电力", ((TextView) second.findViewById(R.id.Tools_Item_Text)).getText().toString());
        // Grid position 1 is tapped, and the circle list it opens gets that industry's id, 5, as
        // leibie_id.
        grid.performItemClick(second, 1, 0);
        Intent opened = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(PririVexList_activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("leibie_id"));
    }
}
