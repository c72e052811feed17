package com.renvora.sdny.shichang.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.shichang.model.XianZwuzifenleiGroup;
import com.renvora.sdny.shichang.model.XianZwuzifenleiItem;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** 详细分类: groups of categories, each child with a checkbox. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class wddyDiQuFenleiAdapterTest {

    /** Ticking both children of a group, one after the other, records the group as fully selected. */
    @Test
    public void tickingEveryChildSelectsTheGroup() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        XianZwuzifenleiGroup group = new XianZwuzifenleiGroup();
        group.id = 1;
        group.GroupName = "钢材";
        for (String id : new String[]{"11", "12"}) { // as wddyDiQuActivity builds them: groupid is the group's id
            XianZwuzifenleiItem item = new XianZwuzifenleiItem();
            item.id = id;
            item.itemname = "螺纹钢" + id;
            item.groupid = "1";
            group.zuData.add(item);
        }
        wddyDiQuFenleiAdapter adapter = new wddyDiQuFenleiAdapter(screen, new ArrayList<>(Collections.singletonList(group)));

        adapter.getChildView(0, 0, false, null, null).findViewById(R.id.checkbox_child).performClick();
        adapter.getChildView(0, 1, true, null, null).findViewById(R.id.checkbox_child).performClick();

        assertEquals(Collections.singletonList("0"), adapter.group_xuanzhong.get("1"));
    }
}
