/*
 * Checks that a UC access token too old to use is renewed before TokenUtils hands it to its
 * listener. A real sign-in runs first: GetCodeUuid supplies the uuid GetAuthToken needs, each
 * result is awaited through its mResponse field, and the token is stored in Const.uc_token with
 * its dates moved so that only the access token is stale.
 */
package com.renvora.sdny.homett.uc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.Gson;
import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;
import com.renvora.plat.net.OkHttpUtil;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.homett.uc.controller.GetAuthToken;
import com.renvora.sdny.homett.uc.controller.GetCodeUuid;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.renvora.sdny.nengyuan_sap.WmsBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class TokenUtilsTest {

    /** The UC token: an access token over 90 minutes old is renewed with the refresh token before it is handed on. */
    @Test
    public void renewsAnOldAccessToken() throws Exception {
        OkHttpUtil.init(); // as JngsApplication does at start
        WmsBackend.start();
        GetCodeUuid code = new GetCodeUuid();
        code.get(new Done());
        // The Done listener ignores both callbacks, so the test waits on mResponse instead.
        WmsBackend.await(() -> code.mResponse != null);
        GetAuthToken signIn = new GetAuthToken("13800000001", "Test@1234", code.mResponse.getString("uuid"), "3");
        signIn.urlencoded(new Done());
        WmsBackend.await(() -> signIn.mResponse != null);
        Const.uc_token = new Gson().fromJson(signIn.mResponse.toString(), AuthToken.class);
        // Two hours back is 7,200,000 ms, past the 90 minutes (5,400,000 ms) after which the
        // access token counts as old, while the refresh date is set to now.
        Const.uc_token.setAccess_date(System.currentTimeMillis() - 2 * 60 * 60 * 1000);
        Const.uc_token.setRefresh_date(System.currentTimeMillis());
        String old = Const.uc_token.getAccess_token();

        // A one-element array lets the anonymous listener store the token it gets.
        AuthToken[] handed = {null};
        // Constructing TokenUtils is enough to start the check; no further call is made on it.
        new TokenUtils(null, new UcTokenListener() {
            @Override
            public void success(AuthToken token) {
                handed[0] = token;
            }

            @Override
            public void failure() {
            }
        });
        WmsBackend.await(() -> handed[0] != null);
        assertNotEquals(old, handed[0].getAccess_token());
        // The shared token must still carry the signed-in user's id after renewal.
        assertEquals("900001", Const.uc_token.getUcuserid());
    }

    private static class Done implements ApiListener {
        @Override
        public void success(ApiUtil api) {
        }

        @Override
        public void failure(ApiUtil api) {
        }
    }
}
