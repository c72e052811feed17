/*
 * Opens SelectListItemActivity after WmsBackend.start() and checks both ways of choosing contacts.
 * With "selectone" set to "1", a tapped row ends the activity with RESULT_OK and the contact in
 * "monekefu". Without it, a tap ticks the row's check box, and tv_item_select_ok returns the
 * ticked contacts as a list in "kefulist". Each test waits until rows exist and the
 * get_pririvex_userlist request is logged, then lays the list out by hand so rows can be tapped.
 */
package com.renvora.general.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class SelectListItemActivityTest {

    /** Choosing the viewing contact of a listed item: my certified circle's members are listed, the tapped one goes back. */
    @Test
    public void tappedContactGoesBack() throws Exception {
        WmsBackend.start();
        SelectListItemActivity a = Robolectric.buildActivity(SelectListItemActivity.class,
                new Intent().putExtra("title", "选择看货联系人").putExtra("selectone", "1")).setup().get();
        RecyclerView list = a.findViewById(R.id.smrv_item_stemp_recycle);
        // The wait needs both the rows and the logged request, because the next line reads that
        // request.
        WmsBackend.await(() -> list.getAdapter().getItemCount() >= 1 && WmsBackend.lastSent("get_pririvex_userlist") != null);
        // getString throws if sqid is absent, which fails the test as well.
        assertEquals("21", WmsBackend.lastSent("get_pririvex_userlist").getString("sqid"));
        // A RecyclerView creates row views only when it is laid out, so it is measured and laid
        // out at 1080 by 4000. Without this, findViewByPosition(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // The first row. Its click closes the activity because selectone is "1".
        list.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The returned contact is the first row's, identified by its usr_nicheng.
        assertEquals("李工", ((singleyonghudata) shadowOf(a).getResultIntent().getSerializableExtra("monekefu")).usr_nicheng);
    }

    /** Choosing several viewing contacts: tapping a contact's row ticks it, and 确认 hands the ticked contacts back. */
    @Test
    @SuppressWarnings("unchecked")
    public void tappedContactIsTicked() throws Exception {
        WmsBackend.start();
        SelectListItemActivity a = Robolectric.buildActivity(SelectListItemActivity.class,
                new Intent().putExtra("title", "选择看货联系人")).setup().get();
        RecyclerView list = a.findViewById(R.id.smrv_item_stemp_recycle);
        // Waits for the same rows and logged request as the single-choice test.
        WmsBackend.await(() -> list.getAdapter().getItemCount() >= 1 && WmsBackend.lastSent("get_pririvex_userlist") != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        list.getLayoutManager().findViewByPosition(0).performClick();
        // Laid out again after the tap so the row shows its new ticked state before the check box
        // is read.
        list.layout(0, 0, 1080, 4000);
        assertTrue(((CheckBox) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_kefu_check_market_select_select)).isChecked());

        a.findViewById(R.id.tv_item_select_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The extra is read as a Serializable and cast to the list type, hence the unchecked
        // warning suppressed above.
        List<singleyonghudata> chosen = (List<singleyonghudata>) shadowOf(a).getResultIntent().getSerializableExtra("kefulist");
        // Exactly one contact, because only the first row was ticked.
        assertEquals(1, chosen.size());
        assertEquals("李工", chosen.get(0).usr_nicheng);
    }
}
