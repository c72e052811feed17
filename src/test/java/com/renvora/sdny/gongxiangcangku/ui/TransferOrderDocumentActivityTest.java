/*
 * Builds a transfer order on screen: shipping and receiving places are each picked from the
 * storage-point list, the material through a name search, then batch and amount are typed and the
 * order is generated after a confirm dialog. Each picker is started for a result, so the test
 * takes the captured intent, runs the picker itself and hands its result back with the same
 * request code.
 */
package com.renvora.sdny.gongxiangcangku.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdny.sapbangding_kucundian.kucundian_list_Activity;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class TransferOrderDocumentActivityTest {

    /** Making a transfer order: both places and a material found by name are picked, and the order is generated. */
    @Test
    public void generatesATransferOrder() throws Exception {
        WmsBackend.start();
        TransferOrderDocumentActivity a = Robolectric.buildActivity(TransferOrderDocumentActivity.class).setup().get();
        place(a, R.id.ll_dt_fhdd);
        // Both places take the first entry of the same list, so shipping and receiving end up as
        // the same place, S01.
        place(a, R.id.ll_dt_jsdd);

        a.findViewById(R.id.tv_dt_matnr).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(a).getNextStartedActivityForResult();
        Activity search = Robolectric.buildActivity(EditTextSearchListActivity.class, started.intent).setup().get();
        ((EditText) search.findViewById(R.id.ed_search_text)).setText("钢管");
        search.findViewById(R.id.tv_search_btn).performClick();
        WmsBackend.row(search, R.id.rv_search_list, 0).performClick();
        // The search screen's result goes back under the request code of the click, as the screen
        // would get it from the system.
        Shadows.shadowOf(a).callOnActivityResult(started.requestCode, Activity.RESULT_OK, Shadows.shadowOf(search).getResultIntent());
        assertEquals("镀锌钢管", ((TextView) a.findViewById(R.id.tv_dt_matnr)).getText().toString());

        ((TextView) a.findViewById(R.id.tv_dt_batch)).setText("P01");
        ((TextView) a.findViewById(R.id.tv_dt_db_amount)).setText("3");
        a.findViewById(R.id.tv_dt_chudan).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WmsBackend.await(a::isFinishing);
        JSONObject sent = WmsBackend.lastSent("gxck_chuku_shengdan");
        // The fields join to "S01/S01/M500/P01/3": the first place twice, the code M500 of the
        // material 镀锌钢管 found for 钢管, and the typed batch and amount.
        assertEquals("S01/S01/M500/P01/3", sent.getString("zfhkcdd") + "/" + sent.getString("zjsdd") + "/"
                + sent.getString("matnr") + "/" + sent.getString("batch") + "/" + sent.getString("db_amount"));
    }

    /**
     * Clicks the given row, then answers the picker it started with the result of choosing the
     * first item of the storage-point list.
     */
    private static void place(Activity a, int row) throws Exception {
        a.findViewById(row).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(a).getNextStartedActivityForResult();
        Shadows.shadowOf(a).callOnActivityResult(started.requestCode, Activity.RESULT_OK,
                WmsBackend.pickFirstResult(kucundian_list_Activity.class, started.intent, R.id.lv_policylist));
    }
}
