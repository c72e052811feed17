/*
 * Loads the car list and waits for four adapter positions. It then taps the second car and checks
 * the result code and the car sent back to the caller.
 */
package com.renvora.workflow.wodeqianpi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;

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
public class Yongche_listdata_activityTest {

    /** Choosing the car for a car request: the cars are listed and the tapped one goes back with its driver. */
    @Test
    public void tappedCarGoesBack() throws Exception {
        Backend.start();
        Yongche_listdata_activity a = Robolectric.buildActivity(Yongche_listdata_activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        Backend.await(() -> list.getAdapter().getCount() == 4); // header, two cars, footer

        ListAdapter rows = list.getAdapter();
        // Position 2 is the second car after the header, hence plate 鲁A67890.
        list.performItemClick(rows.getView(2, null, list), 2, rows.getItemId(2));

        // The screen finishes with result code 2001 rather than RESULT_OK.
        assertEquals(2001, shadowOf(a).getResultCode());
        // The whole single_cheliang_info goes back as a Serializable under cl_info, carrying plate
        // and driver together.
        single_cheliang_info car = (single_cheliang_info) shadowOf(a).getResultIntent().getSerializableExtra("cl_info");
        assertEquals("鲁A67890", car.getClph());
        assertEquals("刘师傅", car.getJsyxm());
    }
}
