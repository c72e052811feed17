package com.renvora.sdny.nengyuan_sap;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class sap_shouhuocangku_listactivityTest {

    /** Choosing where a row is received: the SAP storage places are listed and the tapped one is handed back. */
    @Test
    public void picksAReceivingPlace() throws Exception {
        singleshouhuocangkudata place = (singleshouhuocangkudata) WmsBackend.pickFirst(sap_shouhuocangku_listactivity.class,
                new Intent(), R.id.cangkulist, "cangkudata");
        assertEquals("1002", place.code);
        assertEquals("1", WmsBackend.lastSent("do_get_sap_storeplace").getString("is_sapstore"));
    }
}
