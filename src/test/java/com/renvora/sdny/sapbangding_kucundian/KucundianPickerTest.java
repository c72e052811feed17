package com.renvora.sdny.sapbangding_kucundian;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class KucundianPickerTest {

    /** Binding a storage point: the storage points of the chosen plant are listed and the tapped one is handed back. */
    @Test
    public void picksAStoragePointOfThePlant() throws Exception {
        Intent i = new Intent().putExtra("gcbm", "F100");
        singlekucundiandata place = (singlekucundiandata) WmsBackend.pickFirst(kucundian_list_Activity.class, i, R.id.lv_policylist);
        assertEquals("S01", place.code);
        assertEquals("F100", WmsBackend.lastSent("do_get_sap_storeplace").getString("factoryid"));
    }
}
