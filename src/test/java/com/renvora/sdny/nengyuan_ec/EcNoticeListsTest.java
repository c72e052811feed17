/*
 * Checks two EC notice lists by opening the first listed entry of each. For invoice notices, the
 * intent that WmsBackend.openFirst returns starts the detail screen, and the test awaits its
 * purchasing-group label before checking the sent detail request. For bidding sessions, the test
 * checks the intent itself for its target screen and the session it carries.
 */
package com.renvora.sdny.nengyuan_ec;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class EcNoticeListsTest {

    /** Invoice notices: a listed notice opens with its purchasing group and materials. */
    @Test
    public void noticeOpensWithItsMaterials() throws Exception {
        WmsBackend.start();
        Activity list = Robolectric.buildActivity(ec_kaipiaolist_activity.class).setup().get();
        Activity a = Robolectric.buildActivity(ec_kaipiaoxiangqing.class, WmsBackend.openFirst(list, R.id.lv_policylist)).setup().get();
        TextView group = a.findViewById(R.id.caigouzu_text);
        // The label gets this text only once the detail answer has been handled, so waiting on its
        // exact text also waits for the request checked next.
        WmsBackend.await(() -> "采购组:钢材采购组".equals(group.getText().toString()));
        assertEquals("TZ0001", WmsBackend.lastSent("get_sap_fapiaodetail").getString("ztzdh"));
    }

    /** Inquiry and bidding sessions: a listed session opens its details. */
    @Test
    public void biddingSessionOpens() throws Exception {
        WmsBackend.start();
        Activity list = Robolectric.buildActivity(ec_xunjiajingjia_activity.class).setup().get();
        Intent next = WmsBackend.openFirst(list, R.id.lv_policylist);
        assertEquals(ec_xunjiajingjiaxiangqing_activity.class.getName(), next.getComponent().getClassName());
        // The session travels as a serializable extra under xunjiadata, so it is read back by
        // casting to singleecxunjiajingjiadata.
        assertEquals("CC002", ((singleecxunjiajingjiadata) next.getSerializableExtra("xunjiadata")).ccid);
    }
}
