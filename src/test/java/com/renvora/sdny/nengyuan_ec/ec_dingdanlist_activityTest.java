package com.renvora.sdny.nengyuan_ec;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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
public class ec_dingdanlist_activityTest {

    /** EC orders: a listed order opens with its materials, and 自动送货 marks it delivered. */
    @Test
    public void orderOpensAndIsDelivered() throws Exception {
        WmsBackend.start();
        Activity list = Robolectric.buildActivity(ec_dingdanlist_activity.class).setup().get();
        Activity a = Robolectric.buildActivity(ec_dingdanxiangqing.class, WmsBackend.openFirst(list, R.id.lv_policylist)).setup().get();
        TextView number = a.findViewById(R.id.dingdanhao_text);
        WmsBackend.await(() -> "订单号:4500000001".equals(number.getText().toString()));
        assertEquals("501", WmsBackend.lastSent("get_sap_order_detail").getString("orderid"));

        TextView deliver = a.findViewById(R.id.ecdingdan_foot_songhuo);
        deliver.performClick();
        WmsBackend.await(() -> "已送货".equals(deliver.getText().toString()));
        assertEquals("501", WmsBackend.lastSent("do_set_order_arrival").getString("orderid"));
    }
}
