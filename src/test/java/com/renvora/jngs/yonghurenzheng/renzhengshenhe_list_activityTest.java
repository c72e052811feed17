/*
 * Tests the review list of certification requests for circle 21, which a shared helper opens and
 * waits on until it shows two pending requests. One test taps the first request and builds the
 * review screen from the started intent. It waits for the applicant's name, picks a tag through
 * the tag picker, approves the request and checks the audit request. The other test taps the
 * load-more footer and checks both the page number asked for and that the row count stays at two.
 */
package com.renvora.jngs.yonghurenzheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.jngs.renzhengbiaoqian.Renzhengbiaoqian_main_Activity;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class renzhengshenhe_list_activityTest {

    /** Reviewing a member's certification request (用户认证): the pending request opens with the applicant, a tag is picked and the request approved. */
    @Test
    public void requestApprovedWithTag() throws Exception {
        renzhengshenhe_list_activity a = openCircle21();
        ListView list = a.findViewById(R.id.lv_policylist);
        // rz_status 0 in the list request shows that the list asked for pending requests.
        assertEquals("0", Backend.lastSent("get_kefurenzheng_list").getString("rz_status"));
        int pos = list.getHeaderViewsCount();
        // The first data row sits just after the headers, so the header count is its position.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);

        // The review screen is built from the intent the list started, so it gets whatever the
        // tapped row passed on.
        yonghushenhe_activity review = Robolectric.buildActivity(yonghushenhe_activity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TextView name = review.findViewById(R.id.nicheng_edit);
        // The applicant's name arrives after setup, so the test waits for 赵敏 before it goes on.
        Backend.await(() -> "赵敏".equals(name.getText().toString()));
        review.findViewById(R.id.biaoqian_text).performClick();
        // Tapping the tag label starts the picker for a result, and its intent is read back from
        // the shadow.
        ShadowActivity.IntentForResult picking = shadowOf(review).getNextStartedActivityForResult();
        Renzhengbiaoqian_main_Activity picker = Robolectric.buildActivity(Renzhengbiaoqian_main_Activity.class, picking.intent).setup().get();
        ListView tags = picker.findViewById(R.id.renzhenglist);
        Backend.await(() -> tags.getCount() == 2);
        // Position 0 is the first tag, which is later sent as 供应商.
        tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
        // The picker's result is handed to the review screen by the test, because the two
        // activities are built separately.
        shadowOf(review).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        review.findViewById(R.id.tongguo_text).performClick();

        // Approval ends with the review screen finishing, and only then is its toast read.
        Backend.await(review::isFinishing);
        assertEquals("通过认证成功！", ShadowToast.getTextOfLatestToast());
        JSONObject sent = Backend.lastSent("do_audition_kefurenzheng");
        // rzid 95 is the id of the tapped request.
        assertEquals("95", sent.getString("rzid"));
        // rz_status 1 marks the request approved.
        assertEquals("1", sent.getString("rz_status"));
        assertEquals("供应商", sent.getString("usr_tag"));
    }

    /** 用户认证 scrolled to its end: the next page is asked for, and the rows shown are not added again. */
    @Test
    public void nextPageAskedForByNumber() throws Exception {
        renzhengshenhe_list_activity a = openCircle21();
        ListView list = a.findViewById(R.id.lv_policylist);

        // The load-more footer sits at the last adapter position.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list);
        footer.performClick();
        // The footer's second child holds the status text, and the wait ends once it stops reading
        // 正在加载..., whatever it changes to.
        Backend.await(() -> !"正在加载...".equals(((TextView) footer.getChildAt(1)).getText().toString()));

        // The follow-up request asks for page 2 by number.
        assertEquals("2", Backend.lastSent("get_kefurenzheng_list").getString("currentpage"));
        // Still two rows: the rows already shown were not appended a second time.
        assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** Circle 21's 用户认证 list, opened on its two pending requests. */
    private static renzhengshenhe_list_activity openCircle21() throws Exception {
        Backend.start();
        singleshangquandata circle = new singleshangquandata();
        circle.id = "21";
        // The circle id reaches the list only through the shangquandata extra.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), renzhengshenhe_list_activity.class).putExtra("shangquandata", circle);
        renzhengshenhe_list_activity a = Robolectric.buildActivity(renzhengshenhe_list_activity.class, start).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // Both tests depend on this wait for exactly two data rows, with headers and footers
        // excluded.
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        return a;
    }
}
