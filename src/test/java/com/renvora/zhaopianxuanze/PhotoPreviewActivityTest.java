/*
 * Checks the photo preview reached from the photo picker: two ticked pictures are shown one per
 * page, and the title reads position over count. The test writes two small files to the public
 * DCIM directory and opens the picker in multi-select mode. It ticks both grid cells, presses
 * preview, and builds the preview activity from the intent the picker started.
 */
package com.renvora.zhaopianxuanze;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class PhotoPreviewActivityTest {

    /** Previewing the pictures ticked in the photo picker: one per page, the title telling which of how many. */
    @Test
    public void tickedPicturesArePagedThrough() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dcim, name))) {
                // Three bytes per file are enough, since the test only reads the title and never
                // decodes the pictures.
                out.write(new byte[]{1, 2, 3});
            }
        }
        PhotoPickerIntent pick = new PhotoPickerIntent(RuntimeEnvironment.getApplication());
        pick.setSelectModel(SelectModel.MULTI); // as the attachments screen opens it
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        AdapterView<?> grid = picker.findViewById(R.id.grid);
        // Cells 0 and 1 are clicked with their position also passed as id, ticking both files.
        for (int i = 0; i < 2; i++) grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        picker.findViewById(R.id.btnPreview).performClick();

        // The preview is built from the intent the picker started, so it receives exactly the
        // ticked pictures the picker passed on.
        PhotoPreviewActivity a = Robolectric.buildActivity(PhotoPreviewActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        TextView title = a.findViewById(R.id.apptitle);
        assertEquals("1/2", title.getText().toString());
        ((ViewPager) a.findViewById(R.id.vp_photos)).setCurrentItem(1);
        // Moving the pager to index 1 turns the title into 2/2, so the title follows page changes
        // and counts from 1.
        assertEquals("2/2", title.getText().toString());
    }
}
