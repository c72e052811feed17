/*
 * Opens the incoming-materials screen as a push notice would, with the batch code and push type in
 * the intent extras, and checks both the request it sends and the transfer it shows.
 */
package com.renvora.sdny.gongxiangcangku.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class LookIncomingMaterialsActivityTest {

    /** The stock-in notice opens the pushed batch: its transfer and materials are shown. */
    @Test
    public void showsThePushedBatch() throws Exception {
        WmsBackend.start();
        Activity a = Robolectric.buildActivity(LookIncomingMaterialsActivity.class,
                new Intent().putExtra("data", "B9001").putExtra("type", "2")).setup().get();
        WmsBackend.row(a, R.id.recyview, 1);
        assertEquals("DB005", ((TextView) WmsBackend.row(a, R.id.recyview, 0).findViewById(R.id.item_inaiiocation_stroage_tv_dbdh)).getText().toString());
        // The extras "data" and "type" are carried into the request, so B9001 and 2 come back as
        // batchcode and tuisong_type, read together as "B9001/2".
        assertEquals("B9001/2", WmsBackend.lastSent("do_get_tuisonglist").getString("batchcode") + "/" + WmsBackend.lastSent("do_get_tuisonglist").getString("tuisong_type"));
    }
}
