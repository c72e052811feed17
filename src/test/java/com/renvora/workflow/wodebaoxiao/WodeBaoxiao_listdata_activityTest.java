/*
 * Starts the my-claims list with no extras, waits until the adapter holds a second item, and
 * checks the first claim's title and amount.
 */
package com.renvora.workflow.wodebaoxiao;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
public class WodeBaoxiao_listdata_activityTest {

    /** My expense claims: the server's claims are listed with their amounts. */
    @Test
    public void claimsAreListed() throws Exception {
        Backend.start();
        WodeBaoxiao_listdata_activity a = Robolectric.buildActivity(WodeBaoxiao_listdata_activity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.lv_policylist);
        // The adapter is taken once after setup; the loaded claims must arrive in this same
        // adapter.
        BaseQuickAdapter<?, ?> claims = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // BaseQuickAdapter.getItem returns null past the end, so a non-null item 1 means at least
        // two claims are in.
        Backend.await(() -> claims.getItem(1) != null);

        single_baoxiao_list_info first = (single_baoxiao_list_info) claims.getItem(0);
        assertEquals("北京出差报销", first.getApp_title());
        assertEquals("1200.00", first.getBxje());
    }
}
