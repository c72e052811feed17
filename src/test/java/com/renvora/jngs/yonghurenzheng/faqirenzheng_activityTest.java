/*
 * Tests the certification request screen for a circle. Both tests fill the static
 * Const.gz_userinfo profile before building the activity, because the screen reads it during
 * setup. One test checks the button label and that a tap posts the circle's id. The other sends a
 * DAQUDATA broadcast carrying a picked region and checks the region label.
 */
package com.renvora.jngs.yonghurenzheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.diquxuanze.singlediquItem;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.Tools;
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
public class faqirenzheng_activityTest {

    /** 申请认证 on a followed circle: the button reads 申请认证 and sends the circle's id. */
    @Test
    public void requestSentForTheCircle() throws Exception {
        Backend.start();
        // The signed-in user's id is set on the shared static profile before the activity is
        // built.
        Const.gz_userinfo.id = "3";
        signInWithProfile();
        singleshangquandata circle = new singleshangquandata();
        circle.id = "21";
        circle.usr_account = "13800000005";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), faqirenzheng_activity.class).putExtra("shangquandata", circle);
        faqirenzheng_activity a = Robolectric.buildActivity(faqirenzheng_activity.class, start).setup().get();

        TextView button = a.findViewById(R.id.renzheng_btn);
        // With this circle and profile, the button reads 申请认证, and tapping it submits the request.
        assertEquals("申请认证", button.getText().toString());
        button.performClick();
        Backend.await(() -> "发起认证成功，请耐心等待审核...".equals(ShadowToast.getTextOfLatestToast()));
        // sqid carries the circle id given in the shangquandata extra.
        assertEquals("21", Backend.lastSent("do_submit_kefurenzheng").getString("sqid"));
    }

    /** A region picked in the region list (its DAQUDATA broadcast) shows as the screen's region. */
    @Test
    public void pickedRegionIsShown() throws Exception {
        // This test makes no Backend.start call, so it depends only on the screen's setup and the
        // broadcast.
        signInWithProfile();
        // An empty circle object is enough here, because only the region label is checked.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), faqirenzheng_activity.class).putExtra("shangquandata", new singleshangquandata());
        faqirenzheng_activity a = Robolectric.buildActivity(faqirenzheng_activity.class, start).setup().get();

        singlediquItem region = new singlediquItem();
        region.city_name = "青岛";
        Bundle picked = new Bundle();
        picked.putSerializable("datas", region);
        // The region is sent as a Serializable under the key datas, inside a broadcast with the
        // DAQUDATA action.
        Tools.SendBroadCast(a, "DAQUDATA", picked);
        // Idling the main looper delivers the broadcast before the label is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("青岛", ((TextView) a.findViewById(R.id.diqu_text)).getText().toString());
    }

    /** The signed-in user's profile, which the screen shows and sends. */
    private static void signInWithProfile() {
        // The nickname, sex, region, note, e-mail and QQ fields are written straight into the
        // static profile that the screen shows and submits.
        Const.gz_userinfo.usr_nicheng = "测试用户";
        Const.gz_userinfo.usr_xingbie = "0";
        Const.gz_userinfo.usr_diqu = "济南";
        Const.gz_userinfo.beizhu_shuoming = "钢材采购";
        Const.gz_userinfo.usr_email = "test@example.com";
        Const.gz_userinfo.usr_qq = "10001";
    }
}
