/*
 * Opens a receiving clerk's history for order 4500001234 against WmsBackend, passing the person as
 * userdata with rukutype 1. It checks that do_get_ryinfo_history carried the order and that type.
 * It then reads the single entry's material, operation, date block visibility and date.
 */
package com.renvora.zhaoren;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Zhaoren_Shouhuolishi_ActivityTest {

    /** A receiving clerk's history on an order: asked by person, order and receiving type, listed under the person, dated. */
    @Test
    public void receivingHistoryOfThePersonIsListed() throws Exception {
        WmsBackend.start();
        // Besides the id, the name, image and rukutype are set. Only rukutype is checked in the
        // request.
        single_zhaoren_Item clerk = new single_zhaoren_Item();
        clerk.usr_id = "203";
        clerk.usr_nicheng = "孙丽";
        clerk.suolv_img = "";
        clerk.rukutype = "1";
        Zhaoren_Shouhuolishi_Activity a = Robolectric.buildActivity(Zhaoren_Shouhuolishi_Activity.class,
                new Intent().putExtra("userdata", clerk).putExtra("ebeln", "4500001234")).setup().get();
        RecyclerView list = a.findViewById(R.id.shouhuolishi_recyler);
        WmsBackend.await(() -> list.getAdapter().getItemCount() == 2); // the person, one entry
        // Both fields are read from the same recorded request, so they are known to come from one
        // call.
        JSONObject sent = WmsBackend.lastSent("do_get_ryinfo_history");
        assertEquals("4500001234", sent.getString("ebeln"));
        assertEquals("1", sent.getString("rukutype"));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Position 1 is the entry row. Its texts are compared whole, including their label
        // prefixes.
        View entry = list.getLayoutManager().findViewByPosition(1);
        assertEquals("物资:液压支架", ((TextView) entry.findViewById(R.id.wuzimingcheng)).getText().toString());
        assertEquals("操作:到货2", ((TextView) entry.findViewById(R.id.caozuoleixing)).getText().toString());
        // The date block riqi_r must be visible for this entry before its text is checked.
        assertEquals(View.VISIBLE, entry.findViewById(R.id.riqi_r).getVisibility());
        assertEquals("03-05", ((TextView) entry.findViewById(R.id.riqi_text)).getText().toString());
    }
}
