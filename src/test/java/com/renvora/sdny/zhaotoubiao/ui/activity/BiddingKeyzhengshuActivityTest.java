/*
 * Imports a pair whose CN has no '@'-separated fields through
 * BiddingScapDetailsActivityTest.importPair. It then opens the certificate-change list and checks
 * that the pair gets a row with a readable name.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cfca.mobile.scap.SCAP;

/** 更换证书解密: the encryption certificates on the device are listed by name, also one whose CN has no '@' parts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class BiddingKeyzhengshuActivityTest {

    @Test
    public void certificateWithAPlainCommonNameIsListed() throws Exception {
        // a CFCA test certificate's CN (RemoteCertInfo)
        BiddingScapDetailsActivityTest.importPair(SCAP.getInstance(RuntimeEnvironment.getApplication()), "测试信息");

        BiddingKeyzhengshuActivity activity = Robolectric.buildActivity(BiddingKeyzhengshuActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_bidding_zs_data);
        // The pair added by importPair must yield exactly one row.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = MarketBackend.row(list, 0).findViewById(R.id.item_bidding_list_zs);
        // The name shown is "@" followed by the CN, so a CN without '@' parts still renders.
        assertEquals("@测试信息", name.getText().toString());
    }
}
