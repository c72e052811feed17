/*
 * Checks the EC function grid: it holds seven tiles, and clicking the tile at position 5 starts
 * DaoHuoDanActivity.
 */
package com.renvora.sdny.nengyuan_ec;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ec_gongneng_ActivityTest {

    /** The EC functions: seven tiles, 送货单查询 opening the delivery notes. */
    @Test
    public void tilesOpenTheirScreens() {
        ec_gongneng_Activity a = Robolectric.buildActivity(ec_gongneng_Activity.class).setup().get();
        GridView grid = a.findViewById(R.id.gridView_gongneng);
        assertEquals(7, grid.getAdapter().getCount());
        // Position 5 is the sixth tile; the same number is passed as the item id, and the view
        // comes from a fresh getView so the click has a view to report.
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(DaoHuoDanActivity.class.getName(), next.getComponent().getClassName());
    }
}
