/*
 * One Robolectric test of shangquanxinxixiugai_activity, opened with a circle owned by the user.
 * It clicks the industry row and answers the picker that click started with RESULT_OK and a chosen
 * industry. It then ticks the agreement box, submits, and checks the do_editshangquan_info request
 * once the activity is finishing. The static Const.gz_userinfo.id is set to the circle's usr_id
 * for the test and put back in finally.
 */
package com.renvora.jngs.shangquanxiugai;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.renvora.jngs.Backend;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.hangyeleixing.singlehangyeleixingdata;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class shangquanxinxixiugai_activityTest {

    /** Editing one's circle (管理 → 信息修改): the newly picked industry is sent as sq_leibie for that circle. */
    @Test
    public void editSendsThePickedIndustry() throws Exception {
        Backend.start();
        String before = Const.gz_userinfo.id;
        try {
            // This matches circle.usr_id below, so the user is the circle's owner.
            Const.gz_userinfo.id = "10001";
            singleshangquandata circle = new singleshangquandata();
            circle.id = "21";
            circle.usr_id = "10001";
            circle.sq_name = "钢材商圈";
            circle.sq_jiancheng = "钢材";
            circle.sq_addressid = "3701";
            Intent start = new Intent(RuntimeEnvironment.getApplication(), shangquanxinxixiugai_activity.class).putExtra("shangquandata", circle);
            shangquanxinxixiugai_activity a = Robolectric.buildActivity(shangquanxinxixiugai_activity.class, start).setup().get();
            // Clicking the industry row starts the picker whose intent is answered below.
            a.findViewById(R.id.hangyeleixing_l).performClick();
            singlehangyeleixingdata power = new singlehangyeleixingdata();
            power.id = "5";
            power.leixing_name = "电力";
            // The picker's result is delivered through the intent the click started, carrying the
            // chosen industry as datas.
            Shadows.shadowOf(a).receiveResult(Shadows.shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("datas", power));
            ((CheckBox) a.findViewById(R.id.yonghuxieyi_checkbox)).setChecked(true);

            // Submitted only after the agreement box is ticked.
            a.findViewById(R.id.tijiao_text).performClick();
            Backend.await(a::isFinishing);
            JSONObject sent = Backend.lastSent("do_editshangquan_info");
            // sq_leibie carries the picked industry's id, 5, and not its name.
            assertEquals("5", sent.getString("sq_leibie"));
            // sq_id is the id of the circle passed in the extra.
            assertEquals("21", sent.getString("sq_id"));
        } finally {
            Const.gz_userinfo.id = before;
        }
    }
}
