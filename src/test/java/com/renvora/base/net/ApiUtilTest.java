package com.renvora.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.homett.uc.listener.GetIssueList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ApiUtilTest {

    /** A reply reaches its listener although the caller kept neither the request nor the listener (as the screens do) and memory was collected before it was handed on. */
    @Test
    public void replyReachesAListenerOnlyTheRequestHolds() throws Exception {
        Backend.start();
        Backend.keys();
        shadowOf(Looper.getMainLooper()).idle();
        boolean[] answered = {false};
        new GetIssueList().ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil api) {
                answered[0] = true;
            }

            @Override
            public void failure(ApiUtil api) {
                answered[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (!answered[0] && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            if (shadowOf(Looper.getMainLooper()).isIdle()) continue;
            System.gc();
            System.gc();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answered[0]);
    }

    /** A 200 reply that the request cannot read (here it has "data" where "rows" is read) reaches failure(), not success() with nothing parsed. */
    @Test
    public void replyTheRequestCannotReadIsAFailure() throws Exception {
        Backend.start();
        Backend.keys();
        String[] outcome = {null};
        new ApiUtil() {
            @Override
            protected String getUrl() {
                return "https://uc.service.example/prod-api/system/baseinfo/getappbasis";
            }

            @Override
            protected void parseData(JSONObject body) throws Exception {
                body.getJSONArray("rows");
            }
        }.ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil api) {
                outcome[0] = "success";
            }

            @Override
            public void failure(ApiUtil api) {
                outcome[0] = "failure";
            }
        });
        Backend.await(() -> outcome[0] != null);
        assertEquals("failure", outcome[0]);
    }
}
