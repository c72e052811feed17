/*
 * Opens the expense-form chooser with bx_type 1 and checks the tcap_class of its list request. It
 * then taps the second of three forms and checks that lingdao_baoxiao_activity is started with
 * that form's id and name.
 */
package com.renvora.workflow.zhijiebaoxiao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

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
public class baoxiao_type_xuanze_activityTest {

    /** A leader's claim without a form: the expense forms are offered, and the chosen one opens the claim. */
    @Test
    public void chosenExpenseFormOpensTheClaim() throws Exception {
        Backend.start();
        baoxiao_type_xuanze_activity a = Robolectric.buildActivity(baoxiao_type_xuanze_activity.class,
                new Intent().putExtra("bx_type", "1")).setup().get();
        GridView grid = a.findViewById(R.id.mobanb_gridview);
        Backend.await(() -> grid.getAdapter().getCount() == 3);
        // The request must carry tcap_class 1 when opened with bx_type 1.
        assertEquals("1", Backend.lastSent("get_tcap_list").getString("tcap_class"));

        // Item 1 of 3 is expected to be 招待费报销 with id 14.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

        Intent claim = shadowOf(a).getNextStartedActivity();
        assertEquals(lingdao_baoxiao_activity.class.getName(), claim.getComponent().getClassName());
        // ParentId 14 and MenuName 招待费报销 are the same extras lingdao_baoxiao_activityTest passes
        // when it opens the claim directly.
        assertEquals("14", claim.getStringExtra("ParentId"));
        assertEquals("招待费报销", claim.getStringExtra("MenuName"));
    }
}
