/*
 * Opens the session screen for c5 as user 10001 and waits until both the trade list and the 存放地点
 * field are filled. It checks the trade request and the first trade's seller. It then takes the
 * activity through pause and stop to resume, and counts adapter change notices to show the trades
 * are reloaded but not doubled.
 */
package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A session tapped in 竞价交易: its details and its trades, each listed once after a return to the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Changcixiangqing_ActivityTest {

    @Test
    public void sessionShowsItsTrades() throws Exception {
        MarketBackend.start();
        // The user id is set before the build so that the trade request carries it as goumai_uid.
        Const.gz_userinfo.id = "10001";
        ActivityController<Changcixiangqing_Activity> screen = Robolectric.buildActivity(Changcixiangqing_Activity.class,
                new Intent().putExtra("data", "c5").putExtra("type", "wofaqi")).setup();
        Changcixiangqing_Activity activity = screen.get();
        ListView trades = activity.findViewById(R.id.jiaoyi_listview);
        TextView place = activity.findViewById(R.id.cunfangdanwei_text);
        // A count of 2 is the session's header row plus one trade. The place text fills from a
        // separate load, so both are awaited.
        MarketBackend.await(() -> trades.getAdapter().getCount() == 2 && "存放地点: 济南".equals(place.getText().toString()));
        assertEquals("10001", MarketBackend.lastSent("do_get_JiaoyiList").getString("goumai_uid"));

        View trade = trades.getAdapter().getView(1, null, trades); // the session's header row comes first
        assertEquals("鲁能物资有限公司", ((TextView) trade.findViewById(R.id.maijiaunit_text)).getText().toString());

        // The counter is a one-element array so that the anonymous observer can change it, since a
        // captured local must be effectively final.
        int[] reloads = {0};
        trades.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() { reloads[0]++; }
        });
        // These calls run the same restart path as returning from 查看订单. The observer fires when
        // the reloaded trades reach the adapter.
        screen.pause().stop().restart().start().resume(); // back from 查看订单: the trades are reloaded
        MarketBackend.await(() -> reloads[0] > 0);
        // The count is still 2 after the reload, so the trades replaced the old rows rather than
        // being appended.
        assertEquals(2, trades.getAdapter().getCount());
    }
}
