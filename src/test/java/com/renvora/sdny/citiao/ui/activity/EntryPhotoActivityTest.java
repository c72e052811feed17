package com.renvora.sdny.citiao.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class EntryPhotoActivityTest {

    /** An entry's photo album: its photos are asked for by the entry's id, counted, and listed under their dates. */
    @Test
    public void photosAreListedUnderTheirDates() throws Exception {
        RecyclerView list = openAlbum().findViewById(R.id.entry_photo_recy);
        assertEquals("88", WmsBackend.lastSent("do_get_citiao_photos").getString("parentid"));

        assertEquals(6, list.getAdapter().getItemCount()); // the album's head, two dates, three photos
        assertEquals("2024-03-05", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.item_entry_photo_head_tv_title)).getText().toString());
        assertEquals("2024-03-01", ((TextView) list.getLayoutManager().findViewByPosition(4).findViewById(R.id.item_entry_photo_head_tv_title)).getText().toString());
    }

    /** Tapping the photo under the second date opens the detail screen on that photo, the third of three. */
    @Test
    public void tappedPhotoUnderLaterDateOpensOnItself() throws Exception {
        EntryPhotoActivity a = openAlbum();
        RecyclerView list = a.findViewById(R.id.entry_photo_recy);

        list.getLayoutManager().findViewByPosition(5).performClick(); // the photo under 2024-03-01
        Intent opened = Shadows.shadowOf(a).getNextStartedActivity();
        EntryPhotoDetailActivity d = Robolectric.buildActivity(EntryPhotoDetailActivity.class, opened).setup().get();

        assertEquals("3/3", ((TextView) d.findViewById(R.id.entry_photo_detail_tv_number)).getText().toString());
        assertEquals(2, ((ViewPager) d.findViewById(R.id.entry_photo_detail_viewpager)).getCurrentItem());
    }

    /** Opens entry 88's album and lays out its list once the three photos are counted. */
    private static EntryPhotoActivity openAlbum() throws Exception {
        WmsBackend.start();
        EntryPhotoActivity a = Robolectric.buildActivity(EntryPhotoActivity.class, new Intent().putExtra("data", "88")).setup().get();
        RecyclerView list = a.findViewById(R.id.entry_photo_recy);
        TextView count = a.findViewById(R.id.entry_photo_tv_photonumber);
        WmsBackend.await(() -> "共有3张照片".equals(count.getText().toString()));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return a;
    }
}
