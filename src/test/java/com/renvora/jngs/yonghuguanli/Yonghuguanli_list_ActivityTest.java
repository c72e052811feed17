/*
 * Tests the member management list for circle 55. Both tests open the list with the sq_id extra,
 * wait for one member row, and act through buttons on that row. Muting goes straight to a
 * confirmation dialog. Changing a tag first starts the certification-tag picker for a result; the
 * test builds and drives the picker and feeds its result back to the list before confirming. Each
 * test ends by waiting for the success toast and checking the request recorded for its action.
 */
package com.renvora.jngs.yonghuguanli;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renvora.jngs.Backend;
import com.renvora.jngs.renzhengbiaoqian.Renzhengbiaoqian_main_Activity;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Yonghuguanli_list_ActivityTest {

    /** Muting a member of a circle: after the confirmation the request names the circle, the member and mute "1". */
    @Test
    public void memberIsMuted() throws Exception {
        Backend.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Yonghuguanli_list_Activity.class).putExtra("sq_id", "55");
        Yonghuguanli_list_Activity a = Robolectric.buildActivity(Yonghuguanli_list_Activity.class, start).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // Header and footer views are left out, so the wait counts member rows only.
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);

        // The row is inflated at the first position after any headers, so its buttons act on the
        // one listed member.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.yonghujinyan_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // mydialog_left is the confirming button in both tests.
        confirm.findViewById(R.id.mydialog_left).performClick();

        Backend.await(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = Backend.lastSent("do_set_sq_usr_jinyan");
        assertEquals("55", sent.getString("sq_id"));
        // 301 is the listed member's user id, sent as guanzhu_usrid.
        assertEquals("301", sent.getString("guanzhu_usrid"));
        // is_jinyan 1 is the mute value.
        assertEquals("1", sent.getString("is_jinyan"));
    }

    /** Changing a member's tag: the tag picked in the tag list is sent for the member's certification after the confirmation. */
    @Test
    public void memberTagChanged() throws Exception {
        Backend.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Yonghuguanli_list_Activity.class).putExtra("sq_id", "55");
        Yonghuguanli_list_Activity a = Robolectric.buildActivity(Yonghuguanli_list_Activity.class, start).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.biaoqianbiangeng_btn).performClick();

        // The tag button starts the picker for a result, so the test reads the intent back from
        // the shadow and uses it to build the picker.
        ShadowActivity.IntentForResult picking = shadowOf(a).getNextStartedActivityForResult();
        Renzhengbiaoqian_main_Activity picker = Robolectric.buildActivity(Renzhengbiaoqian_main_Activity.class, picking.intent).setup().get();
        ListView tags = picker.findViewById(R.id.renzhenglist);
        // Both picker tags must be loaded before one is tapped.
        Backend.await(() -> tags.getCount() == 2);
        tags.performItemClick(tags.getAdapter().getView(1, null, tags), 1, 1);
        // The picker's result code and intent are handed to the list by the test, since the two
        // activities are built separately. The confirmation dialog is fetched only after this
        // hand-off.
        shadowOf(a).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_left).performClick();

        Backend.await(() -> "变更成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = Backend.lastSent("do_audition_kefurenzheng");
        // rzid 88 is the certification id of the listed member, which differs from the user id 301
        // used for muting.
        assertEquals("88", sent.getString("rzid"));
        // 技术专家 is the second tag in the picker, the one tapped above.
        assertEquals("技术专家", sent.getString("usr_tag"));
    }
}
