/*
 * Opens AnomalyDetailActivity with id and role extras and checks what the detail reply makes it
 * show. With isshangji "1", the detail is requested with type "0" and the action menu is visible.
 * In that case 结束问责 sends edit_yichang for the id, shows a toast and finishes. With isshangji "2"
 * and iswodezhuize set, a reply without a status shows the same button as 确认回复结果.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** An anomaly seen by the superior who holds it: shown with its reply, and 结束问责 closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class AnomalyDetailActivityTest {

    @Test
    public void superiorEndsTheAccountability() throws Exception {
        MarketBackend.start();
        AnomalyDetailActivity activity = Robolectric.buildActivity(AnomalyDetailActivity.class,
                new Intent().putExtra("id", "11").putExtra("isshangji", "1")).setup().get();
        TextView finish = activity.findViewById(R.id.anomaly_detail_tv_finish);
        RecyclerView list = activity.findViewById(R.id.anomaly_detail_data);
        // Two rows, the anomaly and its one reply; waiting for them also waits out the detail
        // request.
        MarketBackend.await(() -> list.getAdapter().getItemCount() == 2);
        TextView content = MarketBackend.row(list, 0).findViewById(R.id.anomaly_detail_tv_content);
        assertEquals("仓库盘点差异未处理", content.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.anomaly_detail_lin_menu).getVisibility());
        // isshangji "1" leads to type "0" in the detail request.
        assertEquals("0", MarketBackend.lastSent("get_yichang_detail").getString("type"));

        finish.performClick();
        // The activity finishing marks the end of the edit_yichang round trip.
        MarketBackend.await(activity::isFinishing);
        assertEquals("11", MarketBackend.lastSent("edit_yichang").getString("yc_id"));
        assertTrue(ShadowToast.showedToast("结束问责成功!"));
    }

    /** The questioned subordinate's record, opened from 查看下级回复, whose reply came without a status: 确认回复结果 is offered. */
    @Test
    public void replyWithoutStatusIsOfferedForConfirming() throws Exception {
        MarketBackend.start();
        AnomalyDetailActivity activity = Robolectric.buildActivity(AnomalyDetailActivity.class, new Intent()
                .putExtra("id", "32").putExtra("isshangji", "2").putExtra("iswodezhuize", true)).setup().get();
        RecyclerView list = activity.findViewById(R.id.anomaly_detail_data);
        MarketBackend.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.anomaly_detail_lin_menu).getVisibility());
        // The finish button is reused with a different label for this role.
        assertEquals("确认回复结果", ((TextView) activity.findViewById(R.id.anomaly_detail_tv_finish)).getText().toString());
    }
}
