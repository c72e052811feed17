/*
 * Opens the subordinate picker for anomaly 11, with u5 as the one responsible. It checks that the
 * list request names u5 as fzrid. It then clicks the current user's row, expecting a refusal, and
 * another row, expecting add_yichang_zhuize to be sent and the screen to finish.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 追问下级: the people under the one responsible are listed; oneself is refused, another is asked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ChooseAnomalyUserActivityTest {

    @Test
    public void subordinateIsAsked() throws Exception {
        MarketBackend.start();
        // The refusal on row 0 depends on this id matching the user the backend lists first.
        Const.gz_userinfo.id = "u1";
        ChooseAnomalyUserActivity activity = Robolectric.buildActivity(ChooseAnomalyUserActivity.class,
                new Intent().putExtra("uid", "u5").putExtra("ycid", "11").putExtra("bukrs", "1000")).setup().get();
        RecyclerView list = activity.findViewById(R.id.choose_anomalyuser_data);
        // Exactly two rows are awaited: row 0 is the current user and row 1 is u9.
        MarketBackend.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("u5", MarketBackend.lastSent("get_zhuize_userlist").getString("fzrid"));

        MarketBackend.row(list, 0).performClick();
        assertEquals("不能选择自己！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        MarketBackend.row(list, 1).performClick();
        // The screen finishes after the send, so the request body is read only once it is
        // finishing.
        MarketBackend.await(activity::isFinishing);
        JSONObject sent = MarketBackend.lastSent("add_yichang_zhuize");
        assertEquals("11", sent.getString("yc_id"));
        assertEquals("u9", sent.getString("touser"));
        // 1001 is the result code this screen must hand back to its caller.
        assertEquals(1001, shadowOf(activity).getResultCode());
    }
}
