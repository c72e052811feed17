package com.renvora.sdny.zhihuioa.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdny.zhihuioa.adapter.OaMenuAdapter;
import com.renvora.sdny.zhihuioa.utils.OAIntentUtils;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.addshenpi.Add_WorkFlow_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** OA home: the menus grouped under their section headers, and the pending-approval badge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class OAMainActivityTest {

    @Test
    public void menusAreGroupedAndBadgeShown() throws Exception {
        OAMainActivity activity = openWithMenus();
        TextView badge = activity.findViewById(R.id.head_oa_main_tv_dbunread);
        OaMenuAdapter adapter = (OaMenuAdapter) ((RecyclerView) activity.findViewById(R.id.oamain_data)).getAdapter();

        // 智慧监督 with its two menus first, then 办公审批 with one, whatever the server's order.
        assertEquals("智慧监督", adapter.getItem(0).header);
        assertEquals("公众投诉", adapter.getItem(2).t.MenuName);
        assertEquals("办公审批", adapter.getItem(3).header);
        assertEquals("3", badge.getText().toString());
    }

    /** A menu opens the screen that its NavigateUrl names, with the extras written after it: 用车申请 the form of that approval kind. */
    @Test
    public void menuOpensTheScreenItNames() throws Exception {
        OAMainActivity activity = openWithMenus();

        // adapter position 5: the list header, then 智慧监督, 异常查看, 公众投诉, 办公审批, 用车申请
        MarketBackend.row(activity.findViewById(R.id.oamain_data), 5).findViewById(R.id.item_oa_main_rlt_root).performClick();

        Intent form = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Add_WorkFlow_activity.class.getName(), form.getComponent().getClassName());
        assertEquals("4", form.getStringExtra("ParentId"));
        assertEquals("用车申请", form.getStringExtra("MenuName"));
    }

    /** A menu whose NavigateUrl leaves an extra's value empty still opens its screen, with that extra empty. */
    @Test
    public void menuWithAnEmptyExtraOpensItsScreen() throws Exception {
        OAMainActivity activity = Robolectric.buildActivity(OAMainActivity.class).get();
        OAIntentUtils.start(activity, Add_WorkFlow_activity.class.getName() + "?ParentId=4:MenuName=", "用车申请");

        Intent form = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("4", form.getStringExtra("ParentId"));
        assertEquals("", form.getStringExtra("MenuName"));
    }

    /** The OA home once both its requests have answered: the menus and the pending-approval count. */
    private static OAMainActivity openWithMenus() throws Exception {
        MarketBackend.start();
        OAMainActivity activity = Robolectric.buildActivity(OAMainActivity.class).setup().get();
        TextView badge = activity.findViewById(R.id.head_oa_main_tv_dbunread);
        OaMenuAdapter adapter = (OaMenuAdapter) ((RecyclerView) activity.findViewById(R.id.oamain_data)).getAdapter();
        MarketBackend.await(() -> adapter.getItem(4) != null && badge.getVisibility() == View.VISIBLE);
        return activity;
    }
}
