package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.util.CwdtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class YingDaoHuoActivityTest {

    /** Orders due: when the request fails (no answer) the screen says so and closes, rather than crashing on the error text. */
    @Test
    public void failedRequestClosesTheScreen() throws Exception {
        WmsBackend.start();
        YingDaoHuoActivity a = Robolectric.buildActivity(YingDaoHuoActivity.class).setup().get();
        WmsBackend.await(a::isFinishing);
        assertEquals("获取数据失败,请重试!", ShadowToast.getTextOfLatestToast());
    }
}
