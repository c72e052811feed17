/*
 * Checks the id-based person picker over contacts already in the local store. Three rows are
 * inserted for office 7 through the DAO and the picker is opened for that office. Select-all
 * followed by confirm must then return a map from each id to its name.
 */
package com.renvora.tongxunluxuanze;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;
import com.renvora.tongxunlu.TongxunluinfoDao;
import com.renvora.tongxunlu.singlelianxirenData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Tongxunlu__renyuan_IdxuanzeTest {

    /** 全选 over the contacts kept on the phone hands every one of them back, by id. */
    @Test
    public void selectAllOfStoredContactsHandsEveryoneBack() {
        TongxunluinfoDao dao = new TongxunluinfoDao();
        String[][] people = {{"101", "王强", "办公室"}, {"102", "李敏", "财务部"}, {"103", "赵云", "办公室"}};
        // All three rows carry office_id "7", the same value passed as the officeid extra below.
        for (String[] p : people) {
            singlelianxirenData c = new singlelianxirenData();
            c.id = p[0];
            c.name = p[1];
            c.keshiname = p[2];
            c.office_id = "7";
            dao.InsertLocalNotifyItem(c);
        }
        Tongxunlu__renyuan_Idxuanze a = Robolectric.buildActivity(Tongxunlu__renyuan_Idxuanze.class,
                new Intent().putExtra("officeid", "7")).setup().get();
        // Runs queued main-thread work so the list is filled from the store before any tap.
        shadowOf(Looper.getMainLooper()).idle();

        a.findViewById(R.id.quanxuan_relative).performClick();
        a.findViewById(R.id.queding_relative).performClick();

        HashMap<?, ?> picked = (HashMap<?, ?>) shadowOf(a).getResultIntent().getSerializableExtra("yixuanren");
        assertEquals(3, picked.size());
        // Keys are contact ids and values are names, so id 102 maps to the second inserted name.
        assertEquals("李敏", picked.get("102"));
    }
}
