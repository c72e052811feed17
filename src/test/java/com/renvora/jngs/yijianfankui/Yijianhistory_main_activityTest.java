package com.renvora.jngs.yijianfankui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
public class Yijianhistory_main_activityTest {

    /** The feedback history is listed; a tapped entry opens its detail with the question and the reply. */
    @Test
    public void historyEntryOpensWithReply() throws Exception {
        Backend.start();
        Yijianhistory_main_activity a = Robolectric.buildActivity(Yijianhistory_main_activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        int pos = list.getHeaderViewsCount();

        View row = list.getAdapter().getView(pos, null, list);
        list.performItemClick(row, pos, pos);
        Intent detail = shadowOf(a).getNextStartedActivity();
        Yijianfankui_lishixiangqing_activity d = Robolectric.buildActivity(Yijianfankui_lishixiangqing_activity.class, detail).setup().get();

        assertEquals("问题:列表加载太慢", ((TextView) d.findViewById(R.id.wenti_text)).getText().toString());
        assertEquals("回复:已优化，请更新后再试", ((TextView) d.findViewById(R.id.huifu_text)).getText().toString());
    }
}
