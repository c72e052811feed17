/*
 * Exercises the multi-select office picker opened with no extras. open() starts the test backend,
 * builds the activity and waits for two groups before returning. One test ticks two rows of the
 * first group and the other uses select-all. Both then confirm and read the yixuanren map of id to
 * name from the result intent.
 */
package com.renvora.tongxunluxuanze;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class gw_zuzhijigou_duoxuanzeTest {

    /** Picking a trip's fellow travellers (opened plainly from the trip row): every ticked colleague goes back. */
    @Test
    public void everyTickedColleagueGoesBack() throws Exception {
        gw_zuzhijigou_duoxuanze a = open();
        ExpandableListView list = a.findViewById(R.id.diqulist);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        // getChildView with a null convertView builds fresh row views, and the click goes through
        // the checkbox's own listener even though the view is not attached to the list.
        groups.getChildView(0, 0, false, null, list).findViewById(R.id.checkbox_child).performClick();
        groups.getChildView(0, 1, true, null, list).findViewById(R.id.checkbox_child).performClick();
        a.findViewById(R.id.queding_relative).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        HashMap<?, ?> picked = (HashMap<?, ?>) shadowOf(a).getResultIntent().getSerializableExtra("yixuanren");
        // Two ticks, on rows 0 and 1 of group 0, give two entries, and id 103 is one of the ticked
        // contacts.
        assertEquals(2, picked.size());
        assertEquals("赵云", picked.get("103"));
    }

    /** 全选, the select-all row's first word, ticks every colleague of the office on the first tap, and all of them go back. */
    @Test
    public void selectAllSendsEveryColleagueBack() throws Exception {
        gw_zuzhijigou_duoxuanze a = open();
        ExpandableListAdapter groups = ((ExpandableListView) a.findViewById(R.id.diqulist)).getExpandableListAdapter();
        // The count is taken before select-all across both groups the list holds, so the expected
        // size follows whatever the backend serves. For example, groups of 2 and 1 children would
        // expect 3 entries.
        int colleagues = groups.getChildrenCount(0) + groups.getChildrenCount(1);

        a.findViewById(R.id.quanxuan_relative).performClick();
        a.findViewById(R.id.queding_relative).performClick();

        HashMap<?, ?> picked = (HashMap<?, ?>) shadowOf(a).getResultIntent().getSerializableExtra("yixuanren");
        assertEquals(colleagues, picked.size());
        // A single tap must leave the row in its selected state, so its label switches to the
        // cancel text.
        assertEquals("取消全选", ((TextView) a.findViewById(R.id.quanxuan_text)).getText().toString());
    }

    /** Opens the picker plainly, as the trip row does, once the office's groups have come. */
    private static gw_zuzhijigou_duoxuanze open() throws Exception {
        Backend.start();
        Const.setOaUrl("https://app.example/oainterface");
        gw_zuzhijigou_duoxuanze a = Robolectric.buildActivity(gw_zuzhijigou_duoxuanze.class).setup().get();
        ExpandableListView list = a.findViewById(R.id.diqulist);
        Backend.await(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        return a;
    }
}
