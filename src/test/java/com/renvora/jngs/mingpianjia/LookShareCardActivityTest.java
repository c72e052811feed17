/*
 * Tests the list of cards shared with the user and the detail screen opened from it. openShared
 * starts Backend, waits for two shared cards and clicks the first data row. It builds the detail
 * screen from the Intent the list started, then waits until two groups are loaded. The accept and
 * ignore tests act on that detail screen, while the paging test stays on the list and clicks its
 * load-more row.
 */
package com.renvora.jngs.mingpianjia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class LookShareCardActivityTest {

    /** A card shared with me, opened from 我收到的名片 once the card groups are in. */
    private ShareCardetailActivity openShared() throws Exception {
        Backend.start();
        LookShareCardActivity a = Robolectric.buildActivity(LookShareCardActivity.class).setup().get();
        ListView list = a.findViewById(R.id.look_share_data);
        // Two data rows, with headers and footers excluded, mean the first page has been bound.
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        int pos = list.getHeaderViewsCount();
        // performItemClick gets the built row, its position past the headers and the same number
        // as id, as the list's item listener would.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        // Robolectric only records the started Intent, so the detail activity is built from it
        // here, carrying over the extras the list put in.
        ShareCardetailActivity d = Robolectric.buildActivity(ShareCardetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // grouplist is read by reflection; two entries mean the groups the accept dialog lists
        // have arrived.
        Backend.await(() -> ((List<?>) ReflectionHelpers.getField(d, "grouplist")).size() == 2);
        return d;
    }

    /** Accepting a shared card files it into the group picked. */
    @Test
    public void sharedCardCollectedIntoGroup() throws Exception {
        ShareCardetailActivity d = openShared();
        assertEquals("示例钢铁有限公司", ((TextView) d.findViewById(R.id.share_details__tv_company)).getText().toString());

        d.findViewById(R.id.share_details_agree).performClick();
        // clickOnItem(1) picks the second group in the dialog, and that group is sent as groupid
        // 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        Backend.await(d::isFinishing);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = Backend.lastSent("do_business_collect");
        assertEquals("71", sent.getString("card_id"));
        // fxid 12 identifies the share record, separate from card_id 71.
        assertEquals("12", sent.getString("fxid"));
        assertEquals("2", sent.getString("groupid"));
    }

    /** Ignoring a shared card removes the share after the confirmation. */
    @Test
    public void sharedCardIgnored() throws Exception {
        ShareCardetailActivity d = openShared();
        d.findViewById(R.id.share_details_igone).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Backend.await(d::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Ignoring sends do_del_business with the share's fxid, the same action name the card
        // details screen sends with a card_id.
        assertEquals("12", Backend.lastSent("do_del_business").getString("fxid"));
    }

    /** Loading more after the first shared cards asks for page 2. */
    @Test
    public void loadMoreAsksForTheNextPage() throws Exception {
        Backend.start();
        LookShareCardActivity a = Robolectric.buildActivity(LookShareCardActivity.class).setup().get();
        ListView list = a.findViewById(R.id.look_share_data);
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

        // The adapter's last position, count minus one, is the load-more row, and clicking its
        // view asks for the next page.
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick(); // 点击加载更多
        // The wait ends once the latest request no longer asks for page 1; the next line then
        // requires it to be page 2.
        Backend.await(() -> !"1".equals(Backend.lastSent("get_owner_share_business").getString("currentpage")));
        assertEquals("2", Backend.lastSent("get_owner_share_business").getString("currentpage"));
    }
}
