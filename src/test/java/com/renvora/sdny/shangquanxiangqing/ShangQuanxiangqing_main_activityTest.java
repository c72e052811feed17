package com.renvora.sdny.shangquanxiangqing;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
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
public class ShangQuanxiangqing_main_activityTest {

    /** A circle's details are shown; following it sends the circle id and reports success. */
    @Test
    public void showsTheCircleAndFollowsIt() throws Exception {
        Backend.start();
        Const.gz_userinfo.id = "3";
        // the follow request sends its refresh broadcast through the app context JngsApplication keeps
        JngsApplication.applicationContext = RuntimeEnvironment.getApplication();
        singleshangquandata circle = new singleshangquandata();
        circle.id = "21";
        ShangQuanxiangqing_main_activity a = Robolectric.buildActivity(ShangQuanxiangqing_main_activity.class,
                new Intent().putExtra("shangquandata", circle)).setup().get();
        TextView name = a.findViewById(R.id.shangquanmingcheng_text);
        Backend.await(() -> "钢材商圈".equals(name.getText().toString()));

        a.findViewById(R.id.guanzhu_r).performClick();
        Backend.await(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("21", Backend.lastSent("do_join_pririvex").getString("sqid"));
    }
}
