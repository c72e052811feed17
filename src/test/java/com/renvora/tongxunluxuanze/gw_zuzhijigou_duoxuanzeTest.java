package com.renvora.tongxunluxuanze;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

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
        Backend.start();
        Const.setOaUrl("https://app.example/oainterface");
        gw_zuzhijigou_duoxuanze a = Robolectric.buildActivity(gw_zuzhijigou_duoxuanze.class).setup().get();
        ExpandableListView list = a.findViewById(R.id.diqulist);
        Backend.await(() -> list.getExpandableListAdapter().getGroupCount() == 2);

        ExpandableListAdapter groups = list.getExpandableListAdapter();
        groups.getChildView(0, 0, false, null, list).findViewById(R.id.checkbox_child).performClick();
        groups.getChildView(0, 1, true, null, list).findViewById(R.id.checkbox_child).performClick();
        a.findViewById(R.id.queding_relative).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        HashMap<?, ?> picked = (HashMap<?, ?>) shadowOf(a).getResultIntent().getSerializableExtra("yixuanren");
        assertEquals(2, picked.size());
        assertEquals("赵云", picked.get("103"));
    }
}
