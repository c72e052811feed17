package com.renvora.sdny.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.renvora.jngs.Backend;
import com.renvora.jngs.adapter.RollingPicsAdapter;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdny.shichang.ui.activity.JingJiaJiaoYiQuActivity;
import com.renvora.sdny.zhihuioa.ui.activity.OAMainActivity;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class NewMain_listFragmentTest {

    /** The home tab's tiles open what their mod_class routes: 竞价大厅 the bidding trade, OA办公 the OA home. */
    @Test
    public void tilesOpenTheirAreas() throws Exception {
        Backend.start();
        Backend.keys(); // as the splash screen does: the 应用 tab's request needs them
        String signedIn = Const.gz_userinfo.id;
        Const.gz_userinfo.id = "10001";
        try {
            Activity main = Robolectric.buildActivity(NewFragment_Mainactivity.class).setup().get();
            View bidding = WmsBackend.row(main, R.id.rc_home_navigation_top, 0);
            Thread.sleep(1000); // a tap within a second of the last one is taken for a double tap
            assertEquals("竞价大厅", ((TextView) bidding.findViewById(R.id.Tools_Item_Text)).getText().toString());
            bidding.performClick();
            assertEquals(JingJiaJiaoYiQuActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

            Thread.sleep(1000);
            View oa = WmsBackend.row(main, R.id.rc_home_navigation, 6);
            assertEquals("OA办公", ((TextView) oa.findViewById(R.id.Tools_Item_Text)).getText().toString());
            oa.performClick();
            assertEquals(OAMainActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            Const.gz_userinfo.id = signedIn;
        }
    }

    /** The carousel's 共享仓库 slide opens the shared warehouse's dashboard page. */
    @Test
    public void carouselOpensTheSharedWarehouse() throws Exception {
        Backend.start();
        Backend.keys();
        Activity main = Robolectric.buildActivity(NewFragment_Mainactivity.class).setup().get();
        ViewPager carousel = main.findViewById(R.id.vp);
        // slide 1 is the server's first (共享仓库); the bundled slides shown before take no taps
        WmsBackend.await(() -> ((RollingPicsAdapter) carousel.getAdapter()).lst_picsViews.get(1).hasOnClickListeners());
        ((RollingPicsAdapter) carousel.getAdapter()).lst_picsViews.get(1).performClick();
        assertEquals("https://app.example/gongxiang_ck/dashboard_wuzi.html",
                Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    /** The location service takes an offline-location failure (code 67) for no fix: it keeps asking and announces nothing. */
    @Test
    public void locationFailureIsNoFix() throws Exception {
        ServiceController<Weizhiservice> c = Robolectric.buildService(Weizhiservice.class,
                new Intent(Weizhiservice.ACTION_GET_LOCATION)).create().startCommand(0, 1);
        try {
            BDLocation failed = new BDLocation();
            failed.setLocType(67);
            c.get().myListener.onReceiveLocation(failed);
            assertTrue(c.get().isGetting);
            for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                assertTrue(sent.toString(), !Weizhiservice.BROADCAST_LOC_OK.equals(sent.getAction()));
            }
        } finally {
            c.destroy();
        }
    }
}
