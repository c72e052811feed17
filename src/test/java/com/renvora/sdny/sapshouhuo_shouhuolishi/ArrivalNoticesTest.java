/*
 * Checks the arrival-notice list and the notice details it leads to, run against WmsBackend. One
 * test builds the details screen from the intent WmsBackend.openFirst yields for the list and
 * reads the note's materials. The other types a keyword, clicks the list's last adapter position
 * and checks that the search's rows replace the list instead of joining it.
 */
package com.renvora.sdny.sapshouhuo_shouhuolishi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_ec.sap_daohuotongzhixiangqing_activity;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ArrivalNoticesTest {

    /** Arrival notices: a listed notice opens with its note number and the note's materials. */
    @Test
    public void noticeOpensWithItsMaterials() throws Exception {
        WmsBackend.start();
        Activity list = Robolectric.buildActivity(sap_daohuolishi_danhao_activity.class).setup().get();
        // The details screen is built from the intent that WmsBackend.openFirst yields for the
        // list screen's shouhuolishilist.
        Activity a = Robolectric.buildActivity(sap_daohuotongzhixiangqing_activity.class, WmsBackend.openFirst(list, R.id.shouhuolishilist)).setup().get();
        assertEquals("送货单号:8000000002", ((TextView) a.findViewById(R.id.songhuodanhao)).getText().toString());
        ListView lv = a.findViewById(R.id.dingdanxiangqing);
        // The adapter count includes header and footer rows, so the wait is for it to exceed them,
        // meaning at least one material has arrived.
        WmsBackend.await(() -> lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("物料描述:H型钢200*300", ((TextView) row.findViewById(R.id.wuliaomiaoshu)).getText().toString());
        // The note number shown in the header goes out as vbeln on get_sap_et_fhxx.
        assertEquals("8000000002", WmsBackend.lastSent("get_sap_et_fhxx").getString("vbeln"));
    }

    /** Searching the notices while a further page loads: the search's rows replace the list instead of joining it. */
    @Test
    public void searchWhileAPageLoadsReplacesTheRows() throws Exception {
        WmsBackend.start();
        Activity a = Robolectric.buildActivity(sap_daohuolishi_danhao_activity.class).setup().get();
        ListView list = a.findViewById(R.id.shouhuolishilist);
        WmsBackend.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // rows keeps the count after the first page. logged keeps the number of Backend log lines
        // so far, as the baseline for settle.
        int rows = list.getAdapter().getCount(), logged = Backend.logLines().size();
        ((EditText) a.findViewById(R.id.guanjianzi)).setText("8000000002");
        // The view at the last adapter position is clicked to set off the further page that the
        // search runs alongside.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // settle gets the baseline plus 2, so the list is read only after two more log lines.
        WmsBackend.settle(logged + 2);
        assertEquals("8000000002", WmsBackend.lastSent("do_sap_importbarcode_list").getString("ebeln"));
        // An equal count shows the search's rows took the first page's place rather than being
        // appended to it.
        assertEquals(rows, list.getAdapter().getCount());
    }
}
