/*
 * Exercises the delivery-note screen for one purchase order, passed as the ebeln extra: first the
 * listing of its notes, then delivering a note to a warehouse picked on a second screen. Each test
 * starts WmsBackend, builds the activity and waits until the list holds a data row. Only then does
 * it read the request last sent under a given name.
 */
package com.renvora.sdny.nengyuan_ec;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdny.nengyuan_sap.sap_zidongshouhuo_cangku_listactivity;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class DaoHuoDanActivityTest {

    /** The EC delivery notes of an order: listed with their numbers and dates, a frozen one marked. */
    @Test
    public void listsTheOrdersDeliveryNotes() throws Exception {
        WmsBackend.start();
        DaoHuoDanActivity a = Robolectric.buildActivity(DaoHuoDanActivity.class, new Intent().putExtra("ebeln", "4500000009")).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // The adapter count includes header and footer views, so the wait ends only once at least
        // one data row exists; with no header and one footer, a count of 2 means one note.
        WmsBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals("4500000009", WmsBackend.lastSent("get_ec_vbeln").getString("ebeln"));
        // The first data row sits right after the headers, so its position equals the header
        // count.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("送货单: 8000000009", ((TextView) row.findViewById(R.id.item_daohuodan_id)).getText().toString());
        assertEquals("交货时间: 2024/05/06", ((TextView) row.findViewById(R.id.item_daohuodan_date)).getText().toString());
        assertEquals("已冻结", ((TextView) row.findViewById(R.id.type_text)).getText().toString());
    }

    /** 点击送货: a receiving warehouse is picked for the note, and after confirming the arrival is sent there. */
    @Test
    public void deliversANoteToAPickedWarehouse() throws Exception {
        WmsBackend.start();
        DaoHuoDanActivity a = Robolectric.buildActivity(DaoHuoDanActivity.class, new Intent().putExtra("ebeln", "4500000009")).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        WmsBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.item_daohuodan_btn_songhuo).performClick();
        // The tap starts the warehouse picker for a result, and the recorded entry gives both the
        // request code and the intent to hand to the picker.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(a).getNextStartedActivityForResult();
        // Replying with the same request code lets the activity match the answer to its own
        // request; the reply intent is what pickFirstResult gives for the picker screen, its
        // intent and its cangkulist list.
        Shadows.shadowOf(a).callOnActivityResult(started.requestCode, Activity.RESULT_OK,
                WmsBackend.pickFirstResult(sap_zidongshouhuo_cangku_listactivity.class, started.intent, R.id.cangkulist));
        WmsBackend.tapDialogButton("确认");
        WmsBackend.await(() -> WmsBackend.lastSent("do_set_vbeln_arrival") != null);
        // Both ids are joined into one string so a single assert checks them: an orderid of 1 and
        // an lgortid of 5 read as 1/5.
        assertEquals("1/5", WmsBackend.lastSent("do_set_vbeln_arrival").getString("orderid") + "/" + WmsBackend.lastSent("do_set_vbeln_arrival").getString("lgortid"));
    }
}
