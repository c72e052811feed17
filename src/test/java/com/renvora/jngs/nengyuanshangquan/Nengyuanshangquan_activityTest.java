/*
 * One Robolectric test of Nengyuanshangquan_activity, opened with a circle whose id is 1. It sets
 * the user's id to 3 and the SAP account to empty in the static Const.gz_userinfo. It then waits
 * until the circle's name, goods and posts have all answered, checks the bangding label and that
 * tapping it starts ec_gongneng_Activity. Const.gz_userinfo is shared by every test in the
 * process, so both fields are saved first and restored in finally, even when an assertion fails.
 */
package com.renvora.jngs.nengyuanshangquan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_ec.ec_gongneng_Activity;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Nengyuanshangquan_activityTest {

    /** The energy circle: a member without an SAP account sees 业务查询, and tapping it opens the EC business screen. */
    @Test
    public void businessQueryOpensTheEcScreen() throws Exception {
        Backend.start();
        String user = Const.gz_userinfo.id, sap = Const.gz_userinfo.usr_sap_account;
        Const.gz_userinfo.id = "3";
        // An empty SAP account is the case in which the label must read 业务查询.
        Const.gz_userinfo.usr_sap_account = "";
        try {
            singleshangquandata circle = new singleshangquandata();
            circle.id = "1";
            Nengyuanshangquan_activity a = Robolectric.buildActivity(Nengyuanshangquan_activity.class,
                    new Intent().putExtra("shangquandata", circle)).setup().get();
            TextView name = a.findViewById(R.id.shangquanmingcheng_text);
            ListView goods = a.findViewById(R.id.guapaiwuzi_list), posts = a.findViewById(R.id.sqxq_dongtai_listview);
            // the circle, its goods and its posts (these fail: no reply file) have all answered
            Backend.await(() -> !"".equals(name.getText().toString()) && goods.getAdapter().getCount() > 0
                    && (posts.getAdapter().getCount() > 1 || ShadowToast.getLatestToast() != null));

            // The label is checked only after every request has answered, so a late reply cannot
            // change it afterwards.
            assertEquals("业务查询", ((TextView) a.findViewById(R.id.bangding_text)).getText().toString());
            a.findViewById(R.id.bangding_l).performClick();
            // The intent the click started is taken from the shadow; its component names the
            // screen it opens.
            assertEquals(ec_gongneng_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } finally {
            Const.gz_userinfo.id = user;
            Const.gz_userinfo.usr_sap_account = sap;
        }
    }
}
