package com.renvora.sdny.citiao.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.renvora.jngs.data.BaseDao;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ChooseEntryTypeMainActivityTest {

    /** A first pick of an entry's category fetches the categories, keeps them, and lists each first-level one once. */
    @Test
    public void firstLevelCategoriesAreListedOnce() throws Exception {
        WmsBackend.start();
        BaseDao.getDataBase(RuntimeEnvironment.getApplication()); // as the app opens it at launch
        ChooseEntryTypeMainActivity a = Robolectric.buildActivity(ChooseEntryTypeMainActivity.class).setup().get();
        WmsBackend.await(() -> {
            RecyclerView list = a.findViewById(R.id.fragment_dalei_data);
            return list != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = a.findViewById(R.id.fragment_dalei_data);
        assertEquals(2, list.getAdapter().getItemCount()); // 钢材 and 电缆, not each twice
    }
}
