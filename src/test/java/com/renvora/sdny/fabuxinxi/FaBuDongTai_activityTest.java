/*
 * Publishes a post with a photo. The test grants camera permission, types a title and text, takes
 * a photo through the fake backend and answers the circle picker with circle 55, then publishes.
 * Once the screen finishes it checks the toast and the circle id. It also checks that the upload
 * names post 501 as parent and carries the photo's file name, and that the bytes the backend
 * stored equal the local image file of that name.
 */
package com.renvora.sdny.fabuxinxi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the camera's picture is decoded for real
public class FaBuDongTai_activityTest {

    /**
     * 发布动态 with a photo taken: the post goes to the picked circle, the photo is uploaded under the post's id and
     * kept as sent at the path the server answers, and the form closes with 信息发布成功！.
     */
    @Test
    public void postWithAPhotoUploadsItUnderThePost() throws Exception {
        Backend.start();
        // Camera permission is granted before the screen starts, so taking the photo is not held
        // up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FaBuDongTai_activity a = Robolectric.buildActivity(FaBuDongTai_activity.class).setup().get();
        ((EditText) a.findViewById(R.id.msg_title)).setText("出售旧钢管");
        ((EditText) a.findViewById(R.id.edt_content)).setText("20吨，附现场照片");
        Uri photo = Backend.photoTaken(a);
        // The circle picker is started for a result and then answered with a bare circle that
        // carries only id 55 under the shangquandata key.
        a.findViewById(R.id.xuanzeshangquan).performClick();
        singleshangquandata circle = new singleshangquandata();
        circle.id = "55";
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("shangquandata", circle));

        a.findViewById(R.id.fabu_btn).performClick();
        // Waiting for the screen to finish gives the post and its photo upload time to reach the
        // backend before they are read.
        Backend.await(a::isFinishing);
        assertEquals("信息发布成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("55", Backend.lastSent("do_add_shangquanmessage").getString("sqid"));
        JSONObject upload = Backend.lastUpload();
        assertEquals("501", upload.getString("parent_id")); // the id the post was given
        assertEquals(photo.getLastPathSegment(), upload.getString("filename"));
        // Tools.getImageFileByName gives the local file kept under the photo's name, and its bytes
        // must equal those the backend wrote at the path in stored, so the file was sent whole.
        assertArrayEquals(Files.readAllBytes(Tools.getImageFileByName(photo.getLastPathSegment()).toPath()),
                Files.readAllBytes(Paths.get(upload.getString("stored"))));
    }
}
