/*
 * Checks the circle list of one industry in two modes. In list mode it reads the first circle and
 * the industry key sent. In pick mode, started with OPT_DATA_STATUS 1, a tapped circle is returned
 * as the activity result under EXT_DATA_SELECTED. Position 1 is the first circle row, and counts
 * are taken less 2.
 */
package com.renvora.sdny.shangquanlist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class PririVexList_activityTest {

    /** An industry tapped in 全部商圈 lists that industry's circles under its name. */
    @Test
    public void listsTheCirclesOfAnIndustry() throws Exception {
        Backend.start();
        // The name 钢铁 and the id 5 are both passed, and the request must carry the id.
        PririVexList_activity a = Robolectric.buildActivity(PririVexList_activity.class, new Intent()
                .putExtra("sq_leibie", "钢铁").putExtra("leibie_id", "5").putExtra("title", "钢铁")).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        Backend.await(() -> list.getAdapter().getCount() - 2 == 2);

        View row = list.getAdapter().getView(1, null, list);
        assertEquals("能源商圈", ((TextView) row.findViewById(R.id.shangquanmingcheng_text)).getText().toString());
        // sq_leibie goes out as the id 5, not the name given under the same extra key.
        assertEquals("5", Backend.lastSent("get_pririvex_list").getString("sq_leibie"));
    }

    /** In pick mode a tapped circle goes back to the caller. */
    @Test
    public void pickModeHandsTheCircleBack() throws Exception {
        Backend.start();
        // No industry extras are given. Only the mode flag is set.
        PririVexList_activity a = Robolectric.buildActivity(PririVexList_activity.class,
                new Intent().putExtra(PririVexList_activity.OPT_DATA_STATUS, 1)).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        Backend.await(() -> list.getAdapter().getCount() - 2 == 2);

        // The first circle is clicked at position 1. The result must be RESULT_OK with that
        // circle's object, id 21.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        singleshangquandata picked = (singleshangquandata) Shadows.shadowOf(a).getResultIntent()
                .getSerializableExtra(PririVexList_activity.EXT_DATA_SELECTED);
        assertEquals("21", picked.id);
    }
}
