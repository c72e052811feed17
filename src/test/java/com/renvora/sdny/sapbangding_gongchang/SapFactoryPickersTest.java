/*
 * Checks two SAP binding pickers by handing WmsBackend.pickFirst the picker class, its launch
 * intent and the list id. The test casts the returned object to the picker's row type.
 * WmsBackend.lastSent then shows the value the picker put on its request.
 */
package com.renvora.sdny.sapbangding_gongchang;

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
public class SapFactoryPickersTest {

    /** Binding a plant: the plants of the chosen company are listed and the tapped one is handed back. */
    @Test
    public void picksAPlantOfTheCompany() throws Exception {
        // The company code arrives as kuangwu_bianhao but must go out as kw_bh, so both ends of
        // that key change are checked.
        Intent i = new Intent().putExtra("kuangwu_bianhao", "K01");
        singlegongchangdata plant = (singlegongchangdata) WmsBackend.pickFirst(gongchang_list_Activity.class, i, R.id.lv_policylist);
        assertEquals("F100", plant.code);
        assertEquals("K01", WmsBackend.lastSent("do_get_sap_factory").getString("kw_bh"));
    }

    /** Binding a cost centre of the company. */
    @Test
    public void picksACostCentre() throws Exception {
        // The cost-centre picker receives the code under kw_bh, the same key it sends.
        Intent i = new Intent().putExtra("kw_bh", "K01");
        singlechengbendata centre = (singlechengbendata) WmsBackend.pickFirst(chengbenzhongxin_list_Activity.class, i, R.id.lv_policylist);
        assertEquals("机电成本中心", centre.name);
        assertEquals("K01", WmsBackend.lastSent("do_get_sap_chengBenCenter").getString("kw_bh"));
    }
}
