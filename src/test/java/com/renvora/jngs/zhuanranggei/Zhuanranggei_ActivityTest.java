/*
 * Drives the circle hand-over screen against the test Backend. It starts the screen with circle id
 * 55, waits for the member list, taps one member's hand-over control and confirms in the dialog.
 * It then checks the success toast and the request the screen sent.
 */
package com.renvora.jngs.zhuanranggei;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Zhuanranggei_ActivityTest {

    /** Handing a circle over: the circle's members are listed, and after the confirmation the circle goes to the one tapped. */
    @Test
    public void circleHandedToMember() throws Exception {
        Backend.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Zhuanranggei_Activity.class).putExtra("sq_id", "55");
        Zhuanranggei_Activity a = Robolectric.buildActivity(Zhuanranggei_Activity.class, start).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // Waits until exactly one data row remains once header and footer views are subtracted, so
        // the member reply is bound before a row is built.
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);

        // Position getHeaderViewsCount() is the first data row, because the headers occupy the
        // positions before it.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.zhuanrang_r).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.top_text).performClick();

        // The request is read only after the success toast appears, so lastSent already holds the
        // hand-over call.
        Backend.await(() -> "转让成功！".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = Backend.lastSent("do_pririvex_zhuanrang");
        assertEquals("55", sent.getString("sqid"));
        assertEquals("301", sent.getString("kfid"));
    }
}
