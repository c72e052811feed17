/*
 * Robolectric tests of Zidongshengji_Activity, which takes the installer's address in downURL and
 * downloads it once it starts. Each test waits until the activity finishes, then reads its result
 * code. After a complete download the code is RESULT_OK and the file sits under the address's last
 * path segment. When the server answers 404 the code is RESULT_CANCELED and no activity is
 * started.
 */
package com.renvora.jngs.shengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Zidongshengji_ActivityTest {

    /** Updating the app: the new installer is downloaded with its progress shown, then the screen closes with RESULT_OK. */
    @Test
    public void installerIsDownloaded() throws Exception {
        Backend.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Zidongshengji_Activity.class)
                .putExtra("downURL", "https://app-download.example/sdny/sdnysq.apk");
        Zidongshengji_Activity a = Robolectric.buildActivity(Zidongshengji_Activity.class, start).setup().get();

        // The download starts with the activity, so the test only waits for it to finish.
        Backend.await(a::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        File apk = Tools.getImageFileByName("sdnysq.apk");
        // 17 bytes is the full length of the installer served for this address, so nothing was cut
        // short.
        assertEquals(17, apk.length());
        // The progress label ends at 100%.
        assertEquals("100%", ((TextView) a.findViewById(R.id.shengji_percent)).getText().toString());
    }

    /** An update whose installer the server can't give (404), with the installer of an earlier update kept under that name: it is not opened, the update fails. */
    @Test
    public void failedDownloadOpensNoKeptInstaller() throws Exception {
        Backend.start();
        // A file named after the address's last segment is written first, so a leftover installer
        // already exists when the download fails.
        Files.write(Tools.getImageFileByName("app.apk").toPath(), "an earlier update".getBytes());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Zidongshengji_Activity.class)
                .putExtra("downURL", "https://app-download.example/app.apk");
        Zidongshengji_Activity a = Robolectric.buildActivity(Zidongshengji_Activity.class, start).setup().get();

        Backend.await(a::isFinishing);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // No activity was started, so the leftover file was not opened.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
