/*
 * Opens the technician screen for a sales contact with usr_id 202 and order 4500001234 against
 * WmsBackend. It checks that get_technician was sent with that user id, then reads the name from
 * the first technician of the first circle.
 */
package com.renvora.zhaoren;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ExpandableListView;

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
public class Zhaoren_Jishurenyuan_ActivityTest {

    /** A sales contact's technicians: each of the contact's circles is shown open with its technicians. */
    @Test
    public void techniciansAreListedUnderTheirCircle() throws Exception {
        WmsBackend.start();
        // Only usr_id is filled, and it is the field the test expects to reach the request as
        // userid.
        single_zhaoren_Item sales = new single_zhaoren_Item();
        sales.usr_id = "202";
        Zhaoren_Jishurenyuan_Activity a = Robolectric.buildActivity(Zhaoren_Jishurenyuan_Activity.class,
                new Intent().putExtra("userdata", sales).putExtra("ebeln", "4500001234")).setup().get();
        ExpandableListView list = a.findViewById(R.id.jishurenyuan_list);
        WmsBackend.await(() -> list.getCount() == 2); // the circle, opened, and its technician
        assertEquals("202", WmsBackend.lastSent("get_technician").getString("userid"));
        // getChildView is called on the adapter directly with no recycled view. It builds a fresh
        // row, so the list needs no measuring or layout.
        View technician = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("周工", ((TextView) technician.findViewById(R.id.xingming_text)).getText().toString());
    }
}
