/*
 * Opens the 更多 screen with circle id 21 in the intent and waits for the backend to fill its
 * RecyclerView. It then checks the first row's name, and checks that the list request carried the
 * same id.
 */
package com.renvora.sdny.shangquanxiangqing;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
public class gengduoActivityTest {

    /** 更多物资 lists the supplies of the circle it was opened from. */
    @Test
    public void listsTheCirclesSupplies() throws Exception {
        Backend.start();
        gengduoActivity a = Robolectric.buildActivity(gengduoActivity.class,
                new Intent().putExtra("sq_id", "21")).setup().get();
        RecyclerView list = a.findViewById(R.id.activity_gengduo_data);
        // Rows arrive asynchronously after setup, so reading a child before this wait would find
        // none.
        Backend.await(() -> list.getChildCount() > 0);

        TextView name = list.getChildAt(0).findViewById(R.id.item_market_search_detail_name);
        assertEquals("废旧钢管 20吨", name.getText().toString());
        // The screen receives the id as the extra sq_id but sends it under the key sqid, so both
        // sides must hold 21.
        assertEquals("21", Backend.lastSent("do_get_changcimingxi_list").getString("sqid"));
    }
}
