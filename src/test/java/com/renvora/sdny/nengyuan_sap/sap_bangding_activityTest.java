/*
 * Fills in the SAP account binding screen as a warehouse-staff user, submits it, and checks the
 * request fields and the signed-in user's stored account. Each picker row is answered by pick. It
 * taps the row, takes the intent the row started, and feeds a RESULT_OK answer straight back with
 * the chosen object under datas. No picker screen is built or queried. The stored user info is
 * written before the screen is built.
 */
package com.renvora.sdny.nengyuan_sap;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.sdny.sapbangding_gongchang.singlegongchangdata;
import com.renvora.sdny.sapbangding_kuangwugongsi.singlejuesedata;
import com.renvora.sdny.sapbangding_kuangwugongsi.singlekuangwugongsidata;
import com.renvora.sdny.sapbangding_kucundian.singlekucundiandata;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.Serializable;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class sap_bangding_activityTest {

    /** Binding a SAP account as warehouse staff: the choices made on the pickers are sent and the account is kept. */
    @Test
    public void bindsAsWarehouseStaff() throws Exception {
        WmsBackend.start();
        // Written before the screen is created so it is already in storage when the screen starts.
        MMKVUtils.putString("userinfo_gz", "{\"id\":\"10001\"}");
        sap_bangding_activity a = Robolectric.buildActivity(sap_bangding_activity.class).setup().get();
        ((EditText) a.findViewById(R.id.username_edit)).setText("张三");
        ((EditText) a.findViewById(R.id.sapaccount_edit)).setText("sap01");
        ((EditText) a.findViewById(R.id.sappwd_edit)).setText("pw");
        // Each picked object sets only the fields this test checks or names it by; role 1 goes
        // with the warehouse-staff role name.
        singlejuesedata role = new singlejuesedata();
        role.id = "1";
        role.rolename = "物资公司仓储人员";
        pick(a, R.id.juese, role);
        singlekuangwugongsidata company = new singlekuangwugongsidata();
        company.kuangwu_bianhao = "K01";
        pick(a, R.id.gongsixuanze, company);
        singlegongchangdata plant = new singlegongchangdata();
        plant.id = "F100";
        pick(a, R.id.gongchangxuanze, plant);
        singlekucundiandata place = new singlekucundiandata();
        place.id = "S01";
        pick(a, R.id.kucunxuanze, place);
        // The warehouse role is picked last; its cangku_roleid of 2 is expected back under the
        // same name in the request.
        ChukuShenpiRoleBean whRole = new ChukuShenpiRoleBean();
        whRole.cangku_roleid = "2";
        pick(a, R.id.ll_cangkurole, whRole);

        a.findViewById(R.id.tijiao_text).performClick();
        // The screen finishing marks that the submit completed, so the log is read only after it.
        WmsBackend.await(a::isFinishing);
        JSONObject sent = WmsBackend.lastSent("do_sap_zhanghao");
        // The account was typed as sap01 but is expected as SAP01, both in the request and in
        // Const.gz_userinfo.
        assertEquals("SAP01", sent.getString("sapaccount"));
        assertEquals("K01", sent.getString("kuwugongsi"));
        assertEquals("S01", sent.getString("storeplaceid"));
        assertEquals("2", sent.getString("cangku_roleid"));
        assertEquals("SAP01", Const.gz_userinfo.usr_sap_account);
    }

    /**
     * receiveResult matches the result to the intent the row started, so the screen's result
     * handler runs with the chosen object under datas, just as it would after a real picker
     * returns.
     */
    private static void pick(Activity a, int row, Serializable chosen) {
        a.findViewById(row).performClick();
        Intent asked = Shadows.shadowOf(a).getNextStartedActivity();
        Shadows.shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("datas", chosen));
    }
}
