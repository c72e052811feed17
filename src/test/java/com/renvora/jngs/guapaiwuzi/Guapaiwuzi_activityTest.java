/*
 * Covers a circle's supplies against the local Backend. The listed helper waits until one supply
 * is listed. From there the tests open that supply's details, search by name, and delete it from
 * the management screen, checking the keys each request sent.
 */
package com.renvora.jngs.guapaiwuzi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Guapaiwuzi_activityTest {

    /**
     * Waits until exactly one data row is present, with headers and footers excluded, and returns
     * the list so callers can tap that row.
     */
    private static ListView listed(Activity a) throws Exception {
        ListView list = a.findViewById(R.id.lv_policylist);
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        return list;
    }

    /** A circle's listed supplies (更多 on the circle's page): a tapped supply opens with its name and price. */
    @Test
    public void supplyOpensWithDetails() throws Exception {
        Backend.start();
        // The circle id is passed as sqid here, while the management screen below takes it as
        // sq_id.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Guapaiwuzi_activity.class).putExtra("sqid", "55");
        Guapaiwuzi_activity a = Robolectric.buildActivity(Guapaiwuzi_activity.class, start).setup().get();
        ListView list = listed(a);
        // The first data row comes after any headers, so its position is the header count.
        int pos = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);

        guapaiwuzixiangqing_Activity d = Robolectric.buildActivity(guapaiwuzixiangqing_Activity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TextView name = d.findViewById(R.id.mingcheng_text);
        // The name is only filled in once get_single_sqwuzi has answered, so the test waits for
        // it.
        Backend.await(() -> "螺纹钢".equals(name.getText().toString()));
        // "77" is the id of the single listed supply.
        assertEquals("77", Backend.lastSent("get_single_sqwuzi").getString("wzid"));
        assertEquals("3900", ((TextView) d.findViewById(R.id.jiage_text)).getText().toString());
    }

    /** Searching a circle's supplies by name. */
    @Test
    public void suppliesSearchedByName() throws Exception {
        Backend.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Guapaiwuzi_activity.class).putExtra("sqid", "55");
        Guapaiwuzi_activity a = Robolectric.buildActivity(Guapaiwuzi_activity.class, start).setup().get();
        listed(a);
        ((EditText) a.findViewById(R.id.guanjianzi)).setText("钢");
        a.findViewById(R.id.queding_btn).performClick();

        // optString returns an empty string while the key is absent, so this wait does not throw
        // before the search request arrives.
        Backend.await(() -> "钢".equals(Backend.lastSent("get_pririvex_wuzilist").optString("shangpin_name")));
        assertEquals("55", Backend.lastSent("get_pririvex_wuzilist").getString("sq_id"));
    }

    /** Managing a circle's supplies (物资管理): a supply's delete button removes it. */
    @Test
    public void supplyDeletedByManager() throws Exception {
        Backend.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Wuziguanli_activity.class).putExtra("sq_id", "55");
        Wuziguanli_activity a = Robolectric.buildActivity(Wuziguanli_activity.class, start).setup().get();
        ListView list = listed(a);
        // The delete button belongs to a freshly built row view, so it is clicked directly rather
        // than through the list.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.shanchu_btn).performClick();

        Backend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The supply's id "77" is sent as shangpin_id.
        assertEquals("77", Backend.lastSent("do_del_sqwz").getString("shangpin_id"));
    }
}
