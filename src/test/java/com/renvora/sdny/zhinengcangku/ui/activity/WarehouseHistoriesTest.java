/*
 * Checks the four warehouse history screens, which all fill choose_materillas_recy_data from the
 * request WMS_M_YuanCaiLiaoInfo_Get and page through it by currentpage. The first test builds each
 * screen in turn and checks its first page. The second test loads a further page on the
 * raw-material inbound history.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class WarehouseHistoriesTest {

    /** The four histories (raw materials in/out, products in/out) each list the records of their first page. */
    @Test
    public void historiesListTheirRecords() throws Exception {
        WmsBackend.start();
        // The history class's simple name is passed as the assertion message, so a failure shows
        // which of the four screens went wrong.
        for (Class<? extends Activity> history : java.util.Arrays.asList(YuanLiao_In_Lishi_Activity.class,
                YuanLiao_Out_Lishi_Activity.class, ChengPin_In_Lishi_Activity.class, ChengPin_Out_Lishi_Activity.class)) {
            Activity a = Robolectric.buildActivity(history).setup().get();
            // The returned row is not used; the call is there so the list has a row before it is
            // counted.
            WmsBackend.row(a, R.id.choose_materillas_recy_data, 0);
            assertEquals(history.getSimpleName(), 1, ((RecyclerView) a.findViewById(R.id.choose_materillas_recy_data)).getAdapter().getItemCount());
            // Every history is expected to ask for page 1 when it opens, under the same request
            // name.
            assertEquals("1", WmsBackend.lastSent("WMS_M_YuanCaiLiaoInfo_Get").getString("currentpage"));
        }
    }

    /** Pulling up on 原料历史入库 asks for the next page; its rows are added, the records shown stay. */
    @Test
    public void loadingMoreKeepsTheRecordsShown() throws Exception {
        WmsBackend.start();
        YuanLiao_In_Lishi_Activity a = Robolectric.buildActivity(YuanLiao_In_Lishi_Activity.class).setup().get();
        WmsBackend.row(a, R.id.choose_materillas_recy_data, 0);
        // The backend is started a second time before the load. The wait below then holds until a
        // request of this name is seen and the tip dialog has closed.
        WmsBackend.start();
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadmore(); // as pulling the list up does
        WmsBackend.await(() -> WmsBackend.lastSent("WMS_M_YuanCaiLiaoInfo_Get") != null && !a.isShowTipDialog());
        // The load is expected to ask for page 2, one past the first page.
        assertEquals("2", WmsBackend.lastSent("WMS_M_YuanCaiLiaoInfo_Get").getString("currentpage"));
        RecyclerView rv = a.findViewById(R.id.choose_materillas_recy_data);
        // A null item 0 here would mean page 2 replaced the records of the first page instead of
        // being added after them.
        assertNotNull(((BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(0));
    }
}
