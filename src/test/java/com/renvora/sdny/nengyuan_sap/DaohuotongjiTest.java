/*
 * Checks the arrival statistics. The statistics WebView page loads for the current user, and a
 * figure tapped through its JavaScript bridge opens the order list for that step. That list sends
 * the step, and any typed search number, with its requests. openStep2Orders builds the order list
 * directly from a step 2 figure and waits for its first page, for use by the two search tests.
 */
package com.renvora.sdny.nengyuan_sap;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.jngs.data.Const;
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
public class DaohuotongjiTest {

    /** Arrival statistics: the user's statistics page opens, and a figure tapped on it lists its orders. */
    @Test
    public void statisticsAndTheirOrders() throws Exception {
        WmsBackend.start();
        Const.gz_userinfo.id = "10001";
        Daohuotongji_Activity a = Robolectric.buildActivity(Daohuotongji_Activity.class).setup().get();
        WebView web = a.findViewById(R.id.web_detail);
        // The page address carries the user id set just above as its uid parameter.
        assertEquals("https://backend.example/Data_analysis/order_analyze.aspx?uid=10001", Shadows.shadowOf(web).getLastLoadedUrl());

        ((Js_tongjixiangqing) Shadows.shadowOf(web).getJavascriptInterface("Android"))
                .XiangqingClick("{\"uid\":\"10001\",\"step\":\"2\",\"stepname\":\"未到货\"}");
        // The JSON passed to XiangqingClick stands for a tapped figure; the list screen it started
        // is taken here and built with that intent.
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(sap_daohuotongjilist_activity.class, next).setup().get();
        // The expected title begins with 未到货, the stepname carried in that JSON.
        assertEquals("未到货订单列表", ((TextView) list.findViewById(R.id.apptitle)).getText().toString());
        ListView rows = list.findViewById(R.id.shouhuolishilist);
        WmsBackend.await(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // The step 2 from the JSON is what goes out with the list request.
        assertEquals("2", WmsBackend.lastSent("do_get_sap_orderanalysis").getString("step"));
    }

    /** Typing in the orders' search box while a further page loads: the reloaded rows replace the list instead of joining it. */
    @Test
    public void searchWhileAPageLoadsReplacesTheRows() throws Exception {
        Activity a = openStep2Orders();
        ListView list = a.findViewById(R.id.shouhuolishilist);
        // The row count and log size are recorded before typing, as the baseline for the wait and
        // the final count.
        int rows = list.getAdapter().getCount(), logged = Backend.logLines().size();
        ((EditText) a.findViewById(R.id.guanjianzi)).setText("4500000001");
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // The wait runs until two requests past the baseline have been logged: one started by
        // typing and one by the page tap.
        WmsBackend.settle(logged + 2);
        // An equal count means the reload replaced the rows; appended rows would have raised it.
        assertEquals(rows, list.getAdapter().getCount());
    }

    /** A number typed in the orders' search box goes with the request, so the list is searched by it. */
    @Test
    public void searchSendsTheTypedNumber() throws Exception {
        Activity a = openStep2Orders();
        int logged = Backend.logLines().size();
        ((EditText) a.findViewById(R.id.guanjianzi)).setText("4500000003");
        // Typing alone starts a request here, so one log line past the baseline is enough to wait
        // for.
        WmsBackend.settle(logged + 1);
        // optString returns an empty string when search_ebeln is missing, so an absent field fails
        // the assert instead of throwing.
        assertEquals("4500000003", WmsBackend.lastSent("do_get_sap_orderanalysis").optString("search_ebeln"));
    }

    /** The orders of the statistics' step 2, opened on their first page. */
    private static Activity openStep2Orders() throws Exception {
        WmsBackend.start();
        singlejs_tongjidata figure = new singlejs_tongjidata();
        figure.step = "2";
        // The figure goes in under tongjidata, with only its step set, to 2.
        Activity a = Robolectric.buildActivity(sap_daohuotongjilist_activity.class, new Intent().putExtra("tongjidata", figure)).setup().get();
        ListView list = a.findViewById(R.id.shouhuolishilist);
        WmsBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return a;
    }
}
