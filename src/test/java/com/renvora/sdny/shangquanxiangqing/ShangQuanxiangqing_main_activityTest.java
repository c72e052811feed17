/*
 * Checks a circle's details screen: check-in, and following then leaving the circle. open starts
 * Backend, sets the static user id and application context, and passes a circle that carries only
 * id 21. It then waits until the loaded name shows. Each action is checked by its toast, by the
 * label it changes and by the id sent on its request.
 */
package com.renvora.sdny.shangquanxiangqing;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ShangQuanxiangqing_main_activityTest {

    /**
     * Besides starting Backend, this sets two static values that outlive the test: the user id 3
     * and the application context used for the refresh broadcast.
     */
    private static ShangQuanxiangqing_main_activity open() throws Exception {
        Backend.start();
        Const.gz_userinfo.id = "3";
        JngsApplication.applicationContext = RuntimeEnvironment.getApplication();
        singleshangquandata circle = new singleshangquandata();
        circle.id = "21";
        ShangQuanxiangqing_main_activity a = Robolectric.buildActivity(ShangQuanxiangqing_main_activity.class,
                new Intent().putExtra("shangquandata", circle)).setup().get();
        TextView name = a.findViewById(R.id.shangquanmingcheng_text);
        // The name is filled only from the details reply, so this wait marks the screen as loaded.
        Backend.await(() -> "钢材商圈".equals(name.getText().toString()));
        return a;
    }

    /** Checking in to a circle sends the circle id and reports success. */
    @Test
    public void checksInToTheCircle() throws Exception {
        ShangQuanxiangqing_main_activity a = open();
        // qiandao_l is the check-in button, and the toast is the only sign the server replied.
        a.findViewById(R.id.qiandao_l).performClick();
        Backend.await(() -> "签到成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The circle id goes out as usr_sqid on do_add_sign.
        assertEquals("21", Backend.lastSent("do_add_sign").getString("usr_sqid"));
    }

    /** Following a circle turns 加关注 into 已关注; tapping it again leaves the circle after confirming 确定不再关注？. */
    @Test
    public void followsTheCircleThenLeavesIt() throws Exception {
        try {
            ShangQuanxiangqing_main_activity a = open();
            TextView name = a.findViewById(R.id.shangquanmingcheng_text);
            TextView label = a.findViewById(R.id.guanzhu_text);
            // A circle not yet followed starts with 加关注.
            assertEquals("加关注", label.getText().toString());
            // each reply sends the refresh broadcast, which reloads the details: wait until they show again
            name.setText("");
            a.findViewById(R.id.guanzhu_r).performClick();
            Backend.await(() -> "已关注".equals(label.getText().toString()) && name.length() > 0);
            assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
            assertEquals("21", Backend.lastSent("do_join_pririvex").getString("sqid"));

            // Cleared again so the second wait cannot pass on the name the first reload left.
            name.setText("");
            a.findViewById(R.id.guanzhu_r).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("确定不再关注？", ((TextView) confirm.findViewById(R.id.title_text)).getText().toString());
            // top_text is the dialog view clicked to confirm leaving, after which
            // do_leave_pririvex must carry sqid 21.
            confirm.findViewById(R.id.top_text).performClick();
            Backend.await(() -> "加关注".equals(label.getText().toString()) && name.length() > 0);
            assertEquals("已取消关注！", ShadowToast.getTextOfLatestToast());
            assertEquals("21", Backend.lastSent("do_leave_pririvex").getString("sqid"));
        } finally {
            // Const.wodeguanzhu_sq is static, so 21 is removed even when an assertion fails. Later
            // tests that open circle 21 then start from 加关注.
            Const.wodeguanzhu_sq.remove("21");
        }
    }
}
