/*
 * Checks that the first tap on the choose control selects both locally stored photos, and that the
 * delete and choose labels change to match.
 */
package com.renvora.sdny.citiao.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class EntryManagementUploadPhotoActivityTest {

    /** The first tap on 全选 selects every photo waiting for upload. */
    @Test
    public void firstSelectAllTapSelectsEveryPhoto() {
        // Stored before the activity is built. The value is a comma-separated list ending in a
        // comma, and the expected 删除(2) means the two paths count as two photos, with no empty
        // third.
        SPUtils.getInstance().put("ENTRY_LOCAL_PHOTO_PATH", "/sdcard/a.png,/sdcard/b.png,");
        EntryManagementUploadPhotoActivity a = Robolectric.buildActivity(EntryManagementUploadPhotoActivity.class).setup().get();

        a.findViewById(R.id.entry_management_upload_photo_tv_choose).performClick();

        assertEquals("删除(2)", ((TextView) a.findViewById(R.id.entry_management_upload_photo_tv_del)).getText().toString());
        assertEquals("取消全选", ((TextView) a.findViewById(R.id.entry_management_upload_photo_tv_choose)).getText().toString());
    }
}
