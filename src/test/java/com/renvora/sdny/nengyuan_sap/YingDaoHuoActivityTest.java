package com.renvora.sdny.nengyuan_sap;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class YingDaoHuoActivityTest {

    /** Orders due: the counts and the undelivered orders are shown; when a reload fails (no answer) the screen says so and closes, rather than crashing on the error text. */
    @Test
    public void listsDueOrdersAndClosesOnAFailedReload() throws Exception {
        WmsBackend.start();
        YingDaoHuoActivity a = Robolectric.buildActivity(YingDaoHuoActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.weidaohuo_recy_data);
        WmsBackend.await(() -> list.getAdapter().getItemCount() >= 3); // the header and two orders
        assertEquals("2", ((TextView) ReflectionHelpers.getField(a, "tvWeiDaoHuo")).getText().toString());

        GetWeiDaoHuoList request = ReflectionHelpers.getField(a, "getWeiDaoHuoList");
        request.interfaceUrl = "https://api.example/no-such-interface";
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        ((OnRefreshListener) ReflectionHelpers.getField(refresh, "refreshListener")).onRefresh(refresh); // as a pull down does
        WmsBackend.await(a::isFinishing);
        assertEquals("获取数据失败,请重试!", ShadowToast.getTextOfLatestToast());
    }

    /** Scrolling to the end of the orders asks for the next page, not the first one again. */
    @Test
    public void loadMoreAsksForTheNextPage() throws Exception {
        WmsBackend.start();
        YingDaoHuoActivity a = Robolectric.buildActivity(YingDaoHuoActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.weidaohuo_recy_data);
        WmsBackend.await(() -> list.getAdapter().getItemCount() >= 3);
        int logged = com.renvora.jngs.Backend.logLines().size();
        ((BaseQuickAdapter.RequestLoadMoreListener) ReflectionHelpers.getField(list.getAdapter(), "loadMoreListener")).onLoadMoreRequested(); // as the end of the list does
        WmsBackend.settle(logged + 1);
        assertEquals("2", WmsBackend.lastSent("do_get_weidaohuo_tuisong").getString("currentpage"));
    }
}
