/*
 * Checks five SAP binding pickers, one test each, through WmsBackend.pickFirst. Each call gives
 * the picker activity class, its launch intent and the list id, then casts the returned object to
 * that picker's row type. Where a picker takes an extra, WmsBackend.lastSent confirms the extra
 * reached the request under the key checked.
 */
package com.renvora.sdny.sapbangding_kuangwugongsi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.ChukuShenpiRoleBean;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class SapBindingPickersTest {

    /** Binding a company of the role's type. */
    @Test
    public void picksACompany() throws Exception {
        // comtype is passed in and sent out under the same key, so the sent value must equal the 1
        // given here.
        Intent i = new Intent().putExtra("comtype", "1");
        singlekuangwugongsidata c = (singlekuangwugongsidata) WmsBackend.pickFirst(kuangwugongsi_list_Activity.class, i, R.id.lv_policylist);
        assertEquals("K01", c.kuangwu_bianhao);
        assertEquals("1", WmsBackend.lastSent("get_sap_kuangwugongsilist").getString("comtype"));
    }

    /** Binding a purchasing group of the plant. */
    @Test
    public void picksAPurchasingGroup() throws Exception {
        // The plant code arrives as factoryid and is sent as factoryid, so the purchasing groups
        // listed belong to plant F100.
        Intent i = new Intent().putExtra("factoryid", "F100");
        singlecaigouzudata g = (singlecaigouzudata) WmsBackend.pickFirst(Caigouzu_list.class, i, R.id.lv_policylist);
        assertEquals("P01", g.code);
        assertEquals("F100", WmsBackend.lastSent("do_get_sap_caigouzu").getString("factoryid"));
    }

    /** Choosing the user's role. */
    @Test
    public void picksARole() throws Exception {
        // The role picker needs no extras, so a blank Intent is enough. The first role returned is
        // 矿井用户.
        singlejuesedata r = (singlejuesedata) WmsBackend.pickFirst(juese_activity.class, new Intent(), R.id.lv_policylist);
        assertEquals("矿井用户", r.rolename);
    }

    /** Choosing the user's position. */
    @Test
    public void picksAPosition() throws Exception {
        // The position picker also runs from a blank Intent. It hands back the position named 组长.
        singlezhiwudata z = (singlezhiwudata) WmsBackend.pickFirst(zhiwu_list_activity.class, new Intent(), R.id.lv_policylist);
        assertEquals("组长", z.name);
    }

    /** Choosing the warehouse role for outbound approvals. */
    @Test
    public void picksAWarehouseRole() throws Exception {
        // This picker hands back a ChukuShenpiRoleBean from nengyuan_sap, not a row type of this
        // package.
        ChukuShenpiRoleBean r = (ChukuShenpiRoleBean) WmsBackend.pickFirst(CangchuJueseActivity.class, new Intent(), R.id.lv_policylist);
        assertEquals("仓库管理员", r.cangku_rolename);
    }
}
