/*
 * Publishes a listed good with a photo. The test grants camera permission, fills the form, answers
 * the category picker with a hand-made category and takes a photo through the fake backend, then
 * taps publish. After the screen finishes it checks the toast and that the good went to circle 21.
 * It also checks that the upload carries the good's returned id 77 as parent_id, along with the
 * photo's file name.
 */
package com.renvora.sdny.fabuwuzi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.shangquanlist.PririVexList_activity;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the camera's picture is decoded for real
public class FaBuguapaiwuzi_activityTest {

    /** 发布挂牌物资 with a photo taken: the good goes to its circle, then the photo under the good's id, and 物资发布成功！ closes the form. */
    @Test
    public void goodWithAPhotoIsPublished() throws Exception {
        Backend.start();
        // Camera permission is granted up front, so taking the photo does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FaBuguapaiwuzi_activity a = Robolectric.buildActivity(FaBuguapaiwuzi_activity.class,
                new Intent().putExtra("sqid", "21")).setup().get();
        // The category field starts a picker for a result, and the result is supplied right below
        // as category 3.
        a.findViewById(R.id.sp_leibie).performClick();
        singleleibiedata kind = new singleleibiedata();
        kind.id = "3";
        kind.leixing_name = "废钢";
        // The chosen category travels under PririVexList_activity.EXT_DATA_SELECTED, the key the
        // form's result handling reads.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PririVexList_activity.EXT_DATA_SELECTED, kind));
        ((EditText) a.findViewById(R.id.sp_name)).setText("螺纹钢");
        ((EditText) a.findViewById(R.id.sp_price)).setText("3900");
        ((EditText) a.findViewById(R.id.sp_danwei)).setText("吨");
        ((EditText) a.findViewById(R.id.shangpin_spec)).setText("HRB400");
        // photoTaken returns the Uri of the photo the backend supplied, and its last path segment
        // is the file name expected in the upload.
        Uri photo = Backend.photoTaken(a);

        a.findViewById(R.id.fabu).performClick();
        // Waiting for the screen to finish gives both the good and its photo time to reach the
        // backend.
        Backend.await(a::isFinishing);
        assertEquals("物资发布成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("21", Backend.lastSent("do_add_shangquanwuzi").getString("sq_id"));
        assertEquals("77", Backend.lastUpload().getString("parent_id")); // the id the good was given
        assertEquals(photo.getLastPathSegment(), Backend.lastUpload().getString("filename"));
    }
}
