package com.renvora.sdny.shangquansousuo;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class PririVex_Sousuo_ActivityTest {

    /** The search screen with 商圈 picked as the kind to search. */
    private static PririVex_Sousuo_Activity openForCircles() throws Exception {
        Backend.start();
        PririVex_Sousuo_Activity a = Robolectric.buildActivity(PririVex_Sousuo_Activity.class).setup().get();
        a.findViewById(R.id.shangquanleibie).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView kinds = popup.getContentView().findViewById(R.id.pririvex);
        kinds.performItemClick(kinds.getAdapter().getView(1, null, kinds), 1, 1);
        return a;
    }

    /** Searching circles sends the typed keyword as the circle name and lists what comes back. */
    @Test
    public void searchesCirclesByName() throws Exception {
        PririVex_Sousuo_Activity a = openForCircles();
        ((EditText) a.findViewById(R.id.guanjianzi)).setText("钢材");
        a.right_btn.performClick();
        ListView list = a.findViewById(R.id.lv_policylist);
        Backend.await(() -> list.getAdapter().getCount() - 2 == 1);

        assertEquals("钢材", Backend.lastSent("get_pririvex_list").getString("sq_name"));
    }

    /** 确定 tapped again before the first search answers: the list holds the new search's rows only. */
    @Test
    public void aSecondSearchListsOnlyItsOwnRows() throws Exception {
        PririVex_Sousuo_Activity a = openForCircles();
        ((EditText) a.findViewById(R.id.guanjianzi)).setText("钢材");
        a.right_btn.performClick();
        a.right_btn.performClick();
        ListView list = a.findViewById(R.id.lv_policylist);
        Backend.await(() -> list.getAdapter().getCount() - 2 >= 1);
        // time for the first search's reply to arrive as well
        long settled = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < settled) {
            Backend.await(() -> true);
            Thread.sleep(50);
        }

        assertEquals(1, list.getAdapter().getCount() - 2);
    }
}
