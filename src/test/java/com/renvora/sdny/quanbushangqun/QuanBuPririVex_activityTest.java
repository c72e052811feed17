package com.renvora.sdny.quanbushangqun;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class QuanBuPririVex_activityTest {

    /** 全部商圈 lists the circles; tapping one opens that circle's details. */
    @Test
    public void listsCirclesAndOpensOne() throws Exception {
        Backend.start();
        QuanBuPririVex_activity a = Robolectric.buildActivity(QuanBuPririVex_activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        Backend.await(() -> list.getAdapter().getCount() - 3 == 1);

        View row = list.getAdapter().getView(2, null, list);
        assertEquals("钢材商圈", ((TextView) row.findViewById(R.id.shangquanmingcheng_text)).getText().toString());
        list.performItemClick(row, 2, 0);
        Intent opened = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ShangQuanxiangqing_main_activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("21", ((singleshangquandata) opened.getSerializableExtra("shangquandata")).id);
    }
}
