/*
 * Tests inviting people to a 秀秀 item. The invite screen opens with the item passed as an extra,
 * and the test waits for two listed people. It turns on multi-select, ticks both rows and confirms
 * with the same button. The dialog's left button then sends the share request, and the invited ids
 * are checked regardless of their order.
 */
package com.renvora.jngs.xiuxiu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.shangquanhuodong.singlexiuxiudata;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Xiuxiu_yaoqing_ActivityTest {

    /** Inviting several people to a 秀秀: 多选 (the button's first word) lets rows be ticked, then 确定 and the dialog's 邀请 send the ticked people's ids. */
    @Test
    public void multiSelectInvitesTheTickedPeople() throws Exception {
        Backend.start();
        singlexiuxiudata xiuxiu = new singlexiuxiudata();
        xiuxiu.id = "5";
        xiuxiu.xx_title = "矿山开放日";
        xiuxiu.xx_content = "欢迎参观";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Xiuxiu_yaoqing_Activity.class).putExtra("xiuxiudata", xiuxiu);
        Xiuxiu_yaoqing_Activity a = Robolectric.buildActivity(Xiuxiu_yaoqing_Activity.class, open).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // The wait ends once the server's two people are in the adapter.
        Backend.await(() -> list.getAdapter().getCount() == 2);

        // queding_text is used twice: the first click turns on multi-select and the second
        // confirms the ticked rows.
        View multi = a.findViewById(R.id.queding_text);
        multi.performClick();
        for (int p = 0; p < 2; p++) {
            // Item clicks tick rows while multi-select is on; positions 0 and 1 cover both listed
            // people.
            list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
        }
        multi.performClick();
        // left_text is the dialog's 邀请 button, which sends the invitation.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_text).performClick();
        Backend.await(a::isFinishing);

        JSONObject sent = Backend.lastSent("do_xiuxiu_share");
        assertEquals("5", sent.getString("xxid"));
        // to_userid is a comma-joined list whose order is not fixed, so it is split and sorted
        // before it is compared with 301 and 302.
        String[] invited = sent.getString("to_userid").split(",");
        Arrays.sort(invited);
        assertEquals("[301, 302]", Arrays.toString(invited));
    }
}
