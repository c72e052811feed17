/*
 * Follows a search from order entry to the grouped people list. Order 4500001234 is typed and
 * queried in Zhaoren_Shuoru_Activity, and the intent that screen starts is used to build
 * Zhaoren_Main_Activity. The test then checks the request do_get_people_all and the name in row 3.
 * Finally it checks that tapping that row starts Zhaoren_Jishurenyuan_Activity with the same order
 * as ebeln.
 */
package com.renvora.zhaoren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
public class Zhaoren_Main_ActivityTest {

    /** Finding the people of an order: the typed order's people come grouped; a sales contact opens the technicians. */
    @Test
    public void orderPeopleAreGroupedAndSalesOpensTechnicians() throws Exception {
        WmsBackend.start();
        Zhaoren_Shuoru_Activity entry = Robolectric.buildActivity(Zhaoren_Shuoru_Activity.class).setup().get();
        ((EditText) entry.findViewById(R.id.dingdanhao)).setText("4500001234");
        entry.findViewById(R.id.chaxun_btn).performClick();

        // Building the screen from the intent the entry screen started means the extras are
        // exactly as that screen writes them, not as the test would.
        Zhaoren_Main_Activity a = Robolectric.buildActivity(Zhaoren_Main_Activity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        RecyclerView list = a.findViewById(R.id.zhaoren_recyler);
        WmsBackend.await(() -> list.getAdapter().getItemCount() == 6); // three groups, one person each
        assertEquals("4500001234", WmsBackend.lastSent("do_get_people_all").getString("ordercode"));
        // The height is 6000 here rather than 4000, so all six rows are laid out and position 3 is
        // attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        assertEquals("钱伟", ((TextView) list.getLayoutManager().findViewByPosition(3).findViewById(R.id.xingming_text)).getText().toString());

        // Position 3 is a person row, as the name read from it shows. The click goes to the row
        // view itself.
        list.getLayoutManager().findViewByPosition(3).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Zhaoren_Jishurenyuan_Activity.class.getName(), open.getComponent().getClassName());
        // The order reaches the next screen as ebeln, the same extra that screen is built with in
        // its own test.
        assertEquals("4500001234", open.getStringExtra("ebeln"));
    }
}
