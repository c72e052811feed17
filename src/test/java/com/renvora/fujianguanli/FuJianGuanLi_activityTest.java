/*
 * Drives the attachment list of FuJianGuanLi_activity through its photo and file pickers. Each
 * test taps zhaopian_btn or wenjian_btn and captures the intent the screen started for a result.
 * It runs PhotoPickerActivity or FilePickerActivity on that same intent, ticks rows through the
 * adapters and confirms with btn_TopRightButton. It then hands the picker's result back to the
 * screen with receiveResult and counts the rows of wenjian_listview. Files are first written into
 * the emulated external storage so the pickers have something to list.
 */
package com.renvora.fujianguanli;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvora.plat.data.Permission;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;
import com.renvora.wenjianxuanze.filepicker.filepicker.FilePickerActivity;
import com.renvora.zhaopianxuanze.PhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class FuJianGuanLi_activityTest {
    /**
     * Built afresh before each test by open().
     */
    private FuJianGuanLi_activity screen;

    @Before
    public void open() {
        // Granted before the screen is built, so permission checks made during its setup already
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.CAMERA);
        screen = Robolectric.buildActivity(FuJianGuanLi_activity.class).setup().get();
    }

    /**
     * Creates any missing folders and writes three bytes, so the file exists and is not empty. The
     * returned file lets a test compare its path later.
     */
    private static File write(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    /**
     * The lists are never laid out, so they hold no row views. A row is built from the adapter,
     * and the position is also passed as the row id.
     */
    private static void tap(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
    }

    /** Attaching photos: the picker lists the device's pictures; the two ticked ones join the attachment list. */
    @Test
    public void photosTickedInThePickerAreAttached() throws Exception {
        // Two pictures, one of them in a subfolder of PICTURES, and a text file. The count of 3
        // below shows that both pictures were found and the .txt was left out.
        write(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "a.jpg");
        write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wx"), "b.png");
        write(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "notes.txt");

        screen.findViewById(R.id.zhaopian_btn).performClick();
        // The exact intent is reused both to build the picker and to deliver its result.
        // receiveResult finds the request code by this intent, so they must match.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        AdapterView<?> grid = picker.findViewById(R.id.grid);
        assertEquals(3, grid.getAdapter().getCount()); // the camera tile and the two pictures
        // Positions 1 and 2 are the two pictures, since position 0 is the camera tile.
        tap(grid, 1);
        tap(grid, 2);
        picker.btn_TopRightButton.performClick();

        // RESULT_OK is passed here, while the picker's result intent carries the ticked pictures.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ListView list = screen.findViewById(R.id.wenjian_listview);
        // One row per ticked picture, none for the camera tile.
        assertEquals(2, list.getAdapter().getCount());
    }

    /** Attaching photos twice: the picker shows the photo of the first round ticked, one more is ticked; each photo is listed once. */
    @Test
    public void photosOfAnEarlierRoundAreNotAttachedAgain() throws Exception {
        // Two pictures, so round 1 can tick position 1 and round 2 position 2.
        write(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "a.jpg");
        write(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "b.jpg");
        ListView list = screen.findViewById(R.id.wenjian_listview);

        // After each round the list must hold as many rows as the round number. If the second
        // result sent back the first photo again, the count would reach 3 and fail.
        for (int round = 1; round <= 2; round++) {
            screen.findViewById(R.id.zhaopian_btn).performClick();
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
            // The round number doubles as the grid position: 1 then 2, never 0, the camera tile.
            tap(picker.findViewById(R.id.grid), round);
            picker.btn_TopRightButton.performClick();
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            assertEquals(round, list.getAdapter().getCount());
        }
    }

    /** 拍照 in the photo picker while Android recreates the picker behind the camera: the photo taken is still attached. */
    @Test
    public void photoTakenWhileThePickerWasRecreatedIsAttached() throws Exception {
        // as on a device, the camera folder lies in the shared storage that the FileProvider hands out
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        screen.findViewById(R.id.zhaopian_btn).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The controller is kept, not only the activity, so that the picker can be recreated while
        // the camera is open.
        ActivityController<PhotoPickerActivity> controller = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup();
        tap(controller.get().findViewById(R.id.grid), 0); // the camera tile
        // The camera intent carries the EXTRA_OUTPUT Uri where the photo is to be written. The
        // test writes three bytes there itself, doing the camera's part.
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = screen.getContentResolver().openOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }

        // recreate saves the picker's state, destroys it and builds a new instance. The camera's
        // answer therefore reaches an instance that did not start the camera.
        PhotoPickerActivity picker = controller.recreate().get();
        // The data is null, as a camera given EXTRA_OUTPUT may answer. The photo is known only by
        // the Uri set before.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);

        // The recreated picker's own result code and intent are forwarded, so the screen receives
        // exactly what that instance set.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ListView list = screen.findViewById(R.id.wenjian_listview);
        // Exactly one row: the photo taken.
        assertEquals(1, list.getAdapter().getCount());
    }

    /** Attaching files: the picker opens folders of the storage; the ticked file joins the attachment list. */
    @Test
    public void fileTickedInThePickerIsAttached() throws Exception {
        // Put under Download so the picker has a folder to open before the file. The returned file
        // gives the absolute path the row must hold.
        File pdf = write(new File(Environment.getExternalStorageDirectory(), "Download"), "report.pdf");

        screen.findViewById(R.id.wenjian_btn).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick).setup().get();
        ListView files = picker.findViewById(R.id.rl_file_list);
        // Tapping Download changes what the same list shows, so the second lookup finds report.pdf
        // inside that folder.
        tap(files, indexOf(files, "Download"));
        tap(files, indexOf(files, "report.pdf"));
        picker.btn_TopRightButton.performClick();

        // No data intent is passed, yet the row below must hold the file's path. So the screen
        // does not take the path from the result intent.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), null);
        ListView list = screen.findViewById(R.id.wenjian_listview);
        assertEquals(1, list.getAdapter().getCount());
        // Rows are wenjiandata items, and path must be the absolute path of the file written
        // above.
        assertEquals(pdf.getAbsolutePath(), ((wenjiandata) list.getAdapter().getItem(0)).path);
    }

    /**
     * Returns the first row whose file name equals name, comparing bare names, not paths. Items
     * must be Files. A missing name fails the test rather than returning -1.
     */
    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((File) list.getAdapter().getItem(i)).getName().equals(name)) return i;
        }
        throw new AssertionError(name + " not listed");
    }
}
