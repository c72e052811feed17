/*
 * Opens the photo detail screen on three photos, with index 1 selected. The test deletes the shown
 * photo through the tv_add control and its 确定 dialog button. It then checks the counter, the
 * adapter size and the data argument of the fragment at the current item.
 */
package com.renvora.sdny.citiao.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.citiao.model.EntryPhotoBase;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class EntryPhotoDetailActivityTest {

    /** Deleting the shown photo takes it out of the pager: the next photo is shown and counted "1/2". */
    @Test
    public void deletedPhotoLeavesThePager() throws Exception {
        ArrayList<EntryPhotoBase> photos = new ArrayList<>();
        for (String p : new String[]{"citiao/88/1.jpg", "citiao/88/2.jpg", "citiao/88/3.jpg"}) {
            EntryPhotoBase b = new EntryPhotoBase();
            b.path = p;
            photos.add(b);
        }
        EntryPhotoDetailActivity d = Robolectric.buildActivity(EntryPhotoDetailActivity.class,
                new Intent().putExtra("data", photos).putExtra("select", 1)).setup().get();
        ViewPager pager = d.findViewById(R.id.entry_photo_detail_viewpager);

        d.findViewById(R.id.entry_photo_detail_tv_add).performClick();
        WmsBackend.tapDialogButton("确定");
        // Idling the main looper runs whatever the delete posted before the counter is read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("1/2", ((TextView) d.findViewById(R.id.entry_photo_detail_tv_number)).getText().toString());
        // After one delete from three photos, two pages remain.
        assertEquals(2, pager.getAdapter().getCount());
        // On a fragment pager adapter, instantiateItem can begin a fragment transaction that
        // finishUpdate then commits; the fragment's arguments are read only afterwards.
        Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        pager.getAdapter().finishUpdate(pager);
        assertEquals("citiao/88/2.jpg", shown.getArguments().getString("data"));
    }
}
