/*
 * Builds the SAP functions screen for role id 1 and checks the role caption, the number of tiles
 * and where the second tile leads. No request log is read, so WmsBackend is not started here.
 */
package com.renvora.sdny.nengyuan_sap;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_shouhuolishi_danhao_activity;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class sap_gongneng_ActivityTest {

    /** The SAP functions of warehouse staff: their tiles are shown and 送货单历史 opens the notes' history. */
    @Test
    public void warehouseStaffTiles() {
        // Set before the screen is built, since the caption and the count of 11 tiles asserted
        // below follow from this role.
        Const.gz_userinfo.roleid = "1";
        sap_gongneng_Activity a = Robolectric.buildActivity(sap_gongneng_Activity.class).setup().get();
        assertEquals("物资公司仓储人员", ((TextView) a.findViewById(R.id.text_jiaose)).getText().toString());
        GridView grid = a.findViewById(R.id.gridView_gongneng);
        assertEquals(11, grid.getAdapter().getCount());

        // Position 1 is the second tile, 送货单历史. The click only records the intent, which must name
        // the notes' history screen.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(sap_shouhuolishi_danhao_activity.class.getName(), next.getComponent().getClassName());
    }
}
