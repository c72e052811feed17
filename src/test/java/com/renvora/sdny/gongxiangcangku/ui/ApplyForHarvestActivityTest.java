/*
 * Drives the transfer stock-in flow under Robolectric against the test backend: the request list
 * opens, its first row leads to the detail screen, and one line there is chosen and stocked in.
 * The detail activity is built from the intent the list started, so the screens link as in the
 * app, and what each screen sent is read back by request name.
 */
package com.renvora.sdny.gongxiangcangku.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ApplyForHarvestActivityTest {

    /** Transfer stock-in requests: a listed transfer opens with its lines, and a chosen line is stocked in for the sender. */
    @Test
    public void stocksInALineOfARequest() throws Exception {
        WmsBackend.start();
        Activity list = Robolectric.buildActivity(ApplyForHarvestActivity.class).setup().get();
        WmsBackend.row(list, R.id.recyview, 0).performClick();
        // The detail screen gets the intent captured from the list's click, so it loads the
        // transfer that row 0 stands for.
        Activity a = Robolectric.buildActivity(ApplyForHarvestDetailActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        WmsBackend.row(a, R.id.recyview, 1).findViewById(R.id.item_inaiiocation_stroage_lin_root).performClick();
        assertEquals("DB002", WmsBackend.lastSent("gxck_ruku_shengqinglistdetail").getString("zdbdh"));
        assertEquals("泰安分库", ((TextView) WmsBackend.row(a, R.id.recyview, 0).findViewById(R.id.item_inaiiocation_stroage_tv_zrckmc)).getText().toString());
        a.findViewById(R.id.inaiiocation_storage_tv_choose).performClick();
        WmsBackend.await(() -> WmsBackend.lastSent("gxck_ruku_zhixing") != null);

        JSONObject sent = WmsBackend.lastSent("gxck_ruku_zhixing");
        assertEquals("DB002/zhangsan/0020,", sent.getString("zdbdh") + "/" + sent.getString("ernam") + "/" + sent.getString("zdbhxmh"));
    }
}
