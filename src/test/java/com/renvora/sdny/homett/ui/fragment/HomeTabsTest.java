package com.renvora.sdny.homett.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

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
}
