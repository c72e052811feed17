package com.renvora.sdny.homett.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdny.newui.NewFragment_Mainactivity;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class HomeTabsTest {

    /** The 帮助 tab lists the common questions, and a tapped question opens its help page. */
    @Test
    public void helpTabOpensAQuestion() throws Exception {
        WmsBackend.start();
        Backend.keys(); // as the splash screen does: the tabs' REST requests need them
        Activity main = Robolectric.buildActivity(NewFragment_Mainactivity.class).setup().get();
        main.findViewById(R.id.minsheng_l).performClick();
        android.view.View question = WmsBackend.row(main, R.id.rv_fhh_problem, 1);
        assertEquals("忘记密码怎么办？", ((TextView) question.findViewById(R.id.tv_sihl_item)).getText().toString());
        question.performClick();
        Intent web = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("https://app.service.example/wechatdata/#/pages/qiye_manage/help_detail?title=忘记密码怎么办？&id=31", web.getStringExtra("url"));
    }

    /** A tile of the 应用 tab tapped while its modules reload after a sign-out answers as that tile: 登录后使用. */
    @Test
    public void applyTileTappedWhileModulesReload() throws Exception {
        WmsBackend.start();
        Backend.keys();
        Activity main = Robolectric.buildActivity(NewFragment_Mainactivity.class).setup().get();
        main.findViewById(R.id.fuwu_l).performClick();
        View tile = WmsBackend.row(main, R.id.fgj_rv_model, 1);
        assertEquals("入库", ((TextView) tile.findViewById(R.id.Tools_Item_Text)).getText().toString());
        Intent signedOut = new Intent("BROADCAST_LOGOUT_SUCCESS");
        for (BroadcastReceiver r : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(signedOut)) {
            if (r.getClass().getName().startsWith(HomeApplyFragment.class.getName())) r.onReceive(main, signedOut);
        }
        Thread.sleep(1000); // a tap within a second of the last one is taken for a double tap
        tile.performClick(); // before the modules' reply comes
        ArrayList<View> tip = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(tip, "登录后使用", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tip.size());
    }
}
