/*
 * Tests the decrypt screen end to end. It imports a certificate pair into SCAP and starts
 * BiddingKeyJiemiActivity with the row index and a BiddingSCAPinfoBase. It waits for the project
 * name, then enters a PIN in the dialog and confirms. The form posted to /ebid/bidOpeningHS.do is
 * read back from Backend's log, and its URL-decoded decryptedInfo field must be a single
 * BidEnvelop element. firstEdit finds the PIN field and sent reads that form.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdny.zhaotoubiao.model.BiddingSCAPinfoBase;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.ArrayList;

import cfca.mobile.scap.SCAP;

/** 解密项目列表: decrypting a pack hands the tender site the envelope rebuilt with its decrypted file list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class BiddingKeyJiemiActivityTest {

    /** An envelope with no XML prolog comes back as one envelope (it came back with the whole document in front). */
    @Test
    public void envelopeWithoutPrologIsRebuiltOnce() throws Exception {
        MarketBackend.start();
        SCAP scap = SCAP.getInstance(RuntimeEnvironment.getApplication());
        // This is read before the import. With two certificates per pair, half the current count
        // is the list row the new pair takes.
        int row = scap.getCertificates().size() / 2;
        BiddingScapDetailsActivityTest.importPair(scap, "051@示例商贸有限公司@N91370100@1");
        BiddingSCAPinfoBase info = new BiddingSCAPinfoBase();
        info.QRCodeType = "02";
        info.userName = info.accessToken = info.IdNumber = info.TId = "u1";
        info.orgCode = "91370100";
        BiddingKeyJiemiActivity a = Robolectric.buildActivity(BiddingKeyJiemiActivity.class, new Intent()
                .putExtra("cfint", String.valueOf(row)).putExtra("bScapBase", info)).setup().get();
        // Waiting for the project title makes sure the screen's own load has finished before the
        // button is pressed.
        MarketBackend.await(() -> "办公设备采购".equals(((TextView) a.findViewById(R.id.cfca_jiemi_xiangmu_tv)).getText().toString()));

        // The button opens a PIN dialog: the first EditText in its window gets the PIN, and the
        // view labelled 确认 confirms.
        a.findViewById(R.id.cfca_jiemi_btn).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        ArrayList<View> ok = new ArrayList<>();
        pin.getWindow().getDecorView().findViewsWithText(ok, "确认", View.FIND_VIEWS_WITH_TEXT);
        firstEdit(pin.getWindow().getDecorView()).setText("123456");
        ok.get(0).performClick();
        MarketBackend.await(() -> sent().contains("decryptedInfo="));

        String form = sent();
        // 14 is the length of "decryptedInfo=", so substring starts at the value. Splitting at &
        // drops any later fields before URL-decoding.
        assertEquals("<BidEnvelop xmlns=\"http://bid.example/envelope\"><decryptFileInfoList></decryptFileInfoList></BidEnvelop>",
                URLDecoder.decode(form.substring(form.indexOf("decryptedInfo=") + 14).split("&")[0], "UTF-8"));
    }

    /**
     * Depth-first search that returns the first EditText in the tree, or null if there is none.
     * The loop condition ends at once for a view that is not a ViewGroup.
     */
    private static EditText firstEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** The form of the last request to the tender site. */
    private static String sent() throws Exception {
        // lastLine gives null before any request to this path. sent turns that into an empty
        // string, so the await condition can poll without a null check.
        JSONObject line = Backend.lastLine("/ebid/bidOpeningHS.do");
        return line == null ? "" : line.getString("request");
    }
}
