/*
 * Drives the region picker in its two modes against the stub's one province with two cities. With
 * "only_one" true, the single checked city is handed back as the result, with code 1202 and id and
 * name extras. Without that extra, ticking cities updates the public group_xuanzhong_xuanze map,
 * which the second test reads directly.
 */
package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The region picker of 发布 (a supply's storage region): provinces with their cities, one city handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class wddyDiQuxuanzeActivityTest {

    @Test
    public void cityPickedUnderItsProvinceIsHandedBack() throws Exception {
        MarketBackend.start();
        wddyDiQuxuanzeActivity activity = Robolectric.buildActivity(wddyDiQuxuanzeActivity.class,
                new Intent().putExtra("only_one", true)).setup().get(); // as MarketAddActivity opens it
        ExpandableListView list = activity.findViewById(R.id.wddydiqufenlei_exlistview);
        // Exactly one group is awaited, so the province reply has filled the adapter before its
        // children are counted.
        MarketBackend.await(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0)); // 济南市, 青岛市 under 山东省

        ((CheckBox) list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.checkbox_child)).setChecked(true);
        // right_btn ends the pick; the result code and extras are read back through the shadow
        // activity.
        activity.findViewById(R.id.right_btn).performClick();

        assertEquals(1202, shadowOf(activity).getResultCode());
        assertEquals("370100", shadowOf(activity).getResultIntent().getStringExtra("WDDYdqid"));
        // The name extra is checked along with the id, so the picker must hand back both values
        // for the same city.
        assertEquals("济南市", shadowOf(activity).getResultIntent().getStringExtra("WDDYdqname"));
    }

    /** 我的订阅's regions: ticking every city of a province, one after the other, records the province as fully selected. */
    @Test
    public void tickingEveryCitySelectsTheProvince() throws Exception {
        MarketBackend.start();
        // Built without "only_one", so the picker runs in the multi-select mode whose map is read
        // below.
        wddyDiQuxuanzeActivity activity = Robolectric.buildActivity(wddyDiQuxuanzeActivity.class).setup().get(); // as WoDeDingyueActivity opens it
        ExpandableListView list = activity.findViewById(R.id.wddydiqufenlei_exlistview);
        MarketBackend.await(() -> list.getExpandableListAdapter().getGroupCount() == 1);

        // Here the checkboxes are clicked rather than set, so click handling runs for each city.
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.checkbox_child).performClick();
        // The second city is built with isLastChild true, because it is the last of the province's
        // two children.
        list.getExpandableListAdapter().getChildView(0, 1, true, null, list).findViewById(R.id.checkbox_child).performClick();

        // With both cities ticked, province 370000 maps to the one-element list "0", which the
        // test takes as the record of a fully selected province.
        assertEquals(Collections.singletonList("0"), activity.group_xuanzhong_xuanze.get("370000"));
    }
}
