/*
 * Builds the customer-service web screen with an address and a title in its intent. It checks that
 * the web view loaded exactly that address and that the title bar shows the title. The extras are
 * read under OpenUrl and title, and the address must keep its # fragment and query unchanged.
 */
package com.renvora.sdny.newui.kefu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MoorWebCenterTest {

    /** The customer-service chat opens the given address under the given title. */
    @Test
    public void opensTheChatPage() {
        Intent intent = new Intent().putExtra("OpenUrl", "https://app.example/wechatdata/#/pages/chat/kefu?userid=3")
                .putExtra("title", "客服");
        MoorWebCenter a = Robolectric.buildActivity(MoorWebCenter.class, intent).setup().get();
        WebView web = a.findViewById(R.id.moor_webview);
        // The shadow records the last URL passed to the web view, so the comparison needs no page
        // to be fetched.
        assertEquals("https://app.example/wechatdata/#/pages/chat/kefu?userid=3", Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals("客服", ((TextView) a.findViewById(R.id.apptitle)).getText().toString());
    }
}
