package com.renvora.sdny.shoudaohuifu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.renvora.jngs.util.JngsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = JngsApplication.class)
public class Shoudaohuifu_dongtaiNotificationServiceTest {

    /** Android restarting the service after the app was killed (no intent) neither crashes it nor posts a reply notification. */
    @Test
    public void restartWithoutIntentPostsNothing() throws Exception {
        Shoudaohuifu_dongtaiNotificationService service = Robolectric.buildService(Shoudaohuifu_dongtaiNotificationService.class).create().get();
        service.onStartCommand(null, 0, 1);

        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
