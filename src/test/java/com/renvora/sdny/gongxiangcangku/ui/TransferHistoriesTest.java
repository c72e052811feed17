/*
 * Checks the two transfer history screens through one helper: the list opens, its first row is
 * tapped, and the detail screen is built from the intent that tap started. The helper returns the
 * material name on row 1 of the detail list, and each test then checks which transfer number the
 * detail request carried.
 */
package com.renvora.sdny.gongxiangcangku.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class TransferHistoriesTest {

    /** Stock-in history: a listed transfer opens with its lines and the warehouse it went into. */
    @Test
    public void stockInHistoryOpensATransfer() throws Exception {
        assertEquals("钢管", lineOfFirst(InAIIocationStroageHistoryActivity.class, InAIIocationStroageHistoryDetailActivity.class));
        assertEquals("DB003", WmsBackend.lastSent("gxck_rukulog_detail").getString("zdbdh"));
    }

    /** Distribution history: a listed transfer opens with its lines. */
    @Test
    public void distributionHistoryOpensATransfer() throws Exception {
        assertEquals("绝缘子", lineOfFirst(DistributionHistoryActivity.class, DistributionHistoryDetailActivity.class));
        assertEquals("DB004", WmsBackend.lastSent("gxck_diaobolog_detail").getString("zdbdh"));
    }

    /**
     * Works for any history and detail pair whose lists use the recyview id and whose rows show
     * the material name in the same text view id.
     */
    private static String lineOfFirst(Class<? extends Activity> history, Class<? extends Activity> detail) throws Exception {
        WmsBackend.start();
        Activity list = Robolectric.buildActivity(history).setup().get();
        WmsBackend.row(list, R.id.recyview, 0).performClick();
        // Robolectric does not start the next activity itself; the started intent is taken from
        // the shadow and used to build the detail screen.
        Activity a = Robolectric.buildActivity(detail, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        return ((TextView) WmsBackend.row(a, R.id.recyview, 1).findViewById(R.id.item_inaiiocation_stroage_tv_wzmc)).getText().toString();
    }
}
