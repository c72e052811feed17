/*
 * Drives the organisation contacts screen against the test backend. The activity is opened with an
 * office id, and the test waits until the expandable list shows two department groups before it
 * reads groups, request fields and the local store. The second test stops the server and triggers
 * a refresh, then checks that the stored rows are still there.
 */
package com.renvora.tongxunlu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ExpandableListView;

import com.renvora.jngs.Backend;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Tongxunlu_main_zuzhijigouTest {

    /** The organisation's contacts: fetched once, grouped by department, then shown from the local store. */
    @Test
    public void contactsAreGroupedByDepartmentAndKept() throws Exception {
        Backend.start();
        Const.setOaUrl("https://app.example/oainterface");
        Intent open = new Intent().putExtra("officeid", "9");
        Tongxunlu_main_zuzhijigou a = Robolectric.buildActivity(Tongxunlu_main_zuzhijigou.class, open).setup().get();
        ExpandableListView list = a.findViewById(R.id.diqulist);
        // The adapter fills asynchronously, so reads made before two groups exist would see an
        // empty or partial list.
        Backend.await(() -> list.getExpandableListAdapter().getGroupCount() == 2);

        singlezongzuData office = (singlezongzuData) list.getExpandableListAdapter().getGroup(0);
        assertEquals("办公室", office.zuname);
        assertEquals(2, office.zuData.size());
        assertEquals("Z", office.zuData.get(1).name_pinyin); // 赵云 is filed under Z
        // The office id from the intent extra is the one sent as userarea in the query_users
        // request.
        assertEquals("9", Backend.lastSent("query_users").getString("userarea"));

        // The next visit reads the same contacts from the phone.
        Tongxunlu_main_zuzhijigou again = Robolectric.buildActivity(Tongxunlu_main_zuzhijigou.class, open).setup().get();
        ExpandableListView list2 = again.findViewById(R.id.diqulist);
        Backend.await(() -> list2.getExpandableListAdapter().getGroupCount() == 2);
        // The local store is queried by the same office id "9" that was passed in the intent.
        assertEquals(3, new TongxunluinfoDao().gettongxunluinfo("9").size());
    }

    /** A pull-down that cannot reach the server keeps the contacts stored on the phone. */
    @Test
    public void failedRefreshKeepsTheStoredContacts() throws Exception {
        Backend.start();
        Const.setOaUrl("https://app.example/oainterface");
        Tongxunlu_main_zuzhijigou a = Robolectric.buildActivity(Tongxunlu_main_zuzhijigou.class,
                new Intent().putExtra("officeid", "9")).setup().get();
        ExpandableListView list = a.findViewById(R.id.diqulist);
        Backend.await(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        SwipeRefreshLayout pull = a.findViewById(R.id.SwipeRefreshLayout_zuzhijiegou);

        // With the server stopped the refresh fails. The finally block restarts the backend so
        // later tests find it running even if the wait throws.
        StubServer.stop();
        try {
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh(); // as a pull down does
            Backend.await(() -> !pull.isRefreshing());
        } finally {
            Backend.start();
        }
        assertEquals(3, new TongxunluinfoDao().gettongxunluinfo("9").size());
    }
}
