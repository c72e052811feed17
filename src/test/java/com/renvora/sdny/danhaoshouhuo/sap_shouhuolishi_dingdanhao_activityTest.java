package com.renvora.sdny.danhaoshouhuo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.dingdanhaoruku.sap_dingdanhaolishi_time_activity;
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
public class sap_shouhuolishi_dingdanhao_activityTest {

    /** The orders received: searched by the order number given, a tap opens that order's history. */
    @Test
    public void ordersListOpensAnOrdersHistory() throws Exception {
        WmsBackend.start();
        Activity a = Robolectric.buildActivity(sap_shouhuolishi_dingdanhao_activity.class,
                new Intent().putExtra("ebeln", "4500000002")).setup().get();
        ListView list = a.findViewById(R.id.shouhuolishilist);
        WmsBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals("4500000002", WmsBackend.lastSent("do_sap_importbarcode_historytotalEbeln").getString("ebeln"));
        int pos = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(sap_dingdanhaolishi_time_activity.class.getName(), next.getComponent().getClassName());
    }
}
