/*
 * Drives the app's start-up through AppStart.follow with the local Backend running, and checks
 * which screen it ends on and what that screen shows. The first test is a fresh start where
 * consent is given. The second test first builds a signed-in session with the same request classes
 * the sign-in flow uses, and stores the token, user and consent flag. It then empties the static
 * Const fields and reruns Application.onCreate, so start-up has to restore everything from
 * storage. The call helper turns each callback-based request into a blocking true or false.
 */
package com.renvora.jngs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.Backend;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.UserUtils;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.sdny.homett.opt.GetGjUserApi;
import com.renvora.sdny.homett.uc.controller.GetAuthToken;
import com.renvora.sdny.homett.uc.controller.GetCodeUuid;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.newui.NewFragment_Mainactivity;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** A first start: the privacy dialog, consent, then the main screen with its four tabs and the home tab's modules from the server. */
    @Test
    public void firstStartShowsMainScreenAfterConsent() throws Exception {
        Backend.start();
        // No screens directory is passed, so follow only prints each screen's text. No taps are
        // passed either, so follow returns as soon as the main screen settles.
        Activity main = AppStart.follow(true, null);

        assertTrue(main instanceof NewFragment_Mainactivity);
        // The consent tap is expected to leave "1" under yszc. The second test writes that same
        // value itself so the privacy dialog is skipped.
        assertEquals("1", MMKVUtils.getString("yszc"));
        assertEquals(4, ((ViewPager) main.findViewById(R.id.id_viewpager)).getAdapter().getCount());
        List<String> text = AppStart.text(main.getWindow().getDecorView());
        // The last four texts in layout order are the tab labels, so the tab bar must come after
        // the pager's content in the view tree.
        assertEquals(Arrays.asList("首页", "帮助", "应用", "我的"), text.subList(text.size() - 4, text.size()));
        assertTrue(text.containsAll(Arrays.asList("竞价大厅", "订单查询")));
    }

    /** A user signed in before keeps the session: the stored token is verified, the user looked up again, the main screen shows them. */
    @Test
    public void signedInUserIsRestoredAtStart() throws Exception {
        Backend.start();
        Backend.keys(); // the keys that the splash screen of the earlier start fetched
        GetCodeUuid code = new GetCodeUuid();
        // The uuid this request returns is needed as the third argument of the sign-in request
        // below.
        assertTrue(call(code::get));
        GetAuthToken signIn = new GetAuthToken("13800000001", "Test@1234", code.mResponse.getString("uuid"), "3");
        assertTrue(call(signIn::urlencoded));
        // stored as the login screen stores it
        Const.uc_token = new Gson().fromJson(signIn.mResponse.toString(), AuthToken.class);
        Const.uc_token.setAccess_date(System.currentTimeMillis());
        Const.uc_token.setRefresh_date(System.currentTimeMillis());
        UserUtils.saveUcToken();
        MMKVUtils.putString("lasttime", Const.uc_token.getLasttime());
        GetGjUserApi user = new GetGjUserApi(Collections.singletonMap("usercode", Const.uc_token.getUcuserid()));
        assertTrue(call(user::wmspost));
        assertTrue(Const.gz_userinfo.fromJson(user.mResponse));
        UserUtils.logIn(Const.gz_userinfo);
        MMKVUtils.putString("yszc", "1");
        // the next start of the process
        Const.uc_token = new AuthToken();
        Const.gz_userinfo = new single_gz_userinfo_data();
        RuntimeEnvironment.getApplication().onCreate();

        // Consent false is enough here because yszc is already "1". If the dialog still showed,
        // follow would return at it and the instanceof check would fail. Tapping zhiyuanzhe_l
        // brings up the tab where the user's name and company appear.
        Activity main = AppStart.follow(false, null, "zhiyuanzhe_l");

        assertTrue(main instanceof NewFragment_Mainactivity);
        // Const.gz_userinfo was emptied above, so "10001" can only come from the user lookup made
        // during this start.
        assertEquals("10001", Const.gz_userinfo.id);
        assertTrue(AppStart.text(main.getWindow().getDecorView()).containsAll(Arrays.asList("测试用户", "示例物资供应有限公司")));
    }

    /**
     * The one-element array lets the anonymous listener set a result. Null means "not answered
     * yet", and Backend.await polls until either callback has set true or false.
     */
    private static boolean call(Consumer<ApiListener> request) throws Exception {
        Boolean[] ok = {null};
        request.accept(new ApiListener() {
            @Override
            public void success(ApiUtil api) {
                ok[0] = true;
            }

            @Override
            public void failure(ApiUtil api) {
                ok[0] = false;
            }
        });
        Backend.await(() -> ok[0] != null);
        return ok[0];
    }
}
