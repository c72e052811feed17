/*
 * Publishes an urgent post to the circle the form was opened with. Circle 21 is marked certified,
 * and the 加急 box is then ticked. After the form finishes, the post request must carry circle 21,
 * the typed title and is_jiaji 1.
 */
package com.renvora.sdny.fabuxinxi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.renvora.jngs.Backend;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class FaBuXinxi_activityTest {

    /** A post is published to the circle it was opened from; ticking 加急 (offered in a certified circle) marks it urgent. */
    @Test
    public void publishesAnUrgentPostToTheCircle() throws Exception {
        Backend.start();
        // The logged-in user's id is set in the shared Const.gz_userinfo before the screen starts.
        Const.gz_userinfo.id = "3";
        singleshangquandata circle = new singleshangquandata();
        circle.id = "21";
        circle.sq_name = "钢材商圈";
        // is_renzheng set to 1 makes the circle certified, so the jiaji box can be ticked below.
        circle.is_renzheng = "1";
        FaBuXinxi_activity a = Robolectric.buildActivity(FaBuXinxi_activity.class,
                new Intent().putExtra("shangquandata", circle)).setup().get();
        ((EditText) a.findViewById(R.id.msg_title)).setText("求购螺纹钢");
        ((EditText) a.findViewById(R.id.edt_content)).setText("HRB400 20吨");
        ((EditText) a.findViewById(R.id.msg_lianxiren)).setText("王经理");
        ((EditText) a.findViewById(R.id.msg_lianxidianhua)).setText("13800000007");
        // A single click ticks the box, so is_jiaji goes out as 1.
        a.findViewById(R.id.jiaji).performClick();
        a.findViewById(R.id.fabu_btn).performClick();
        Backend.await(a::isFinishing);

        JSONObject sent = Backend.lastSent("do_add_shangquanmessage");
        assertEquals("21", sent.getString("sqid"));
        assertEquals("求购螺纹钢", sent.getString("msg_title"));
        assertEquals("1", sent.getString("is_jiaji"));
    }
}
