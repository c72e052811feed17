package com.renvora.sdny.zhinengcangku.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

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
public class WarehouseHistoriesTest {

    /** The four histories (raw materials in/out, products in/out) each list the records of their first page. */
    @Test
    public void historiesListTheirRecords() throws Exception {
        WmsBackend.start();
        for (Class<? extends Activity> history : java.util.Arrays.asList(YuanLiao_In_Lishi_Activity.class,
                YuanLiao_Out_Lishi_Activity.class, ChengPin_In_Lishi_Activity.class, ChengPin_Out_Lishi_Activity.class)) {
            Activity a = Robolectric.buildActivity(history).setup().get();
            WmsBackend.row(a, R.id.choose_materillas_recy_data, 0);
            assertEquals(history.getSimpleName(), 1, ((RecyclerView) a.findViewById(R.id.choose_materillas_recy_data)).getAdapter().getItemCount());
            assertEquals("1", WmsBackend.lastSent("WMS_M_YuanCaiLiaoInfo_Get").getString("currentpage"));
        }
    }
}
