/*
 * Checks Shoudaohuifu_dongtaiNotificationService on its own and next to
 * ShoudaohuifuNotificationService. A start with a null intent must post nothing; the test sleeps
 * 1.5 seconds and idles the main looper before counting, so a late notification would still be
 * seen. The second test starts each service once with its own payload under "rlymsg": a
 * singlerongliandata reply for the post service and a SocketDataInfo for the dongtai service. It
 * then polls up to five seconds for two notifications and compares their sorted texts.
 */
package com.renvora.sdny.shoudaohuifu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pririvex.ronglianchatapp.singlerongliandata;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.dataopt.SocketDataInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = JngsApplication.class)
public class Shoudaohuifu_dongtaiNotificationServiceTest {

    /** Android restarting the service after the app was killed (no intent) neither crashes it nor posts a reply notification. */
    @Test
    public void restartWithoutIntentPostsNothing() throws Exception {
        Shoudaohuifu_dongtaiNotificationService service = Robolectric.buildService(Shoudaohuifu_dongtaiNotificationService.class).create().get();
        // Passing null mirrors a restart by the system, and the call itself must return without
        // throwing.
        service.onStartCommand(null, 0, 1);

        // The expected count is zero, so there is nothing to poll for. A fixed wait followed by
        // one idle gives a stray notification the chance to show up.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    /** A reply on a post and a reply on a dongtai each keep their notification (both services numbered from 2000, so the later replaced the other). */
    @Test
    public void dongtaiReplyKeepsPostReplyNotification() throws Exception {
        singlerongliandata msg = new singlerongliandata();
        msg.command = 100;
        msg.msg_id = "r1";
        msg.message = "收到";
        msg.from_username = "张三";
        // The post-reply service gets the same reply shape as in its own test, so its notification
        // reads 张三:收到.
        Robolectric.buildService(ShoudaohuifuNotificationService.class).create().get()
                .onStartCommand(new Intent(RuntimeEnvironment.getApplication(), ShoudaohuifuNotificationService.class).putExtra("rlymsg", msg), 0, 1);
        SocketDataInfo info = new SocketDataInfo();
        // ArtData "d1" is the only field set on the dongtai payload. Its notification carries the
        // fixed text 收到新的回复, not any message content.
        info.ArtData = "d1";
        Robolectric.buildService(Shoudaohuifu_dongtaiNotificationService.class).create().get()
                .onStartCommand(new Intent(RuntimeEnvironment.getApplication(), Shoudaohuifu_dongtaiNotificationService.class).putExtra("rlymsg", info), 0, 1);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        long end = System.currentTimeMillis() + 5000;
        // This is the same bounded poll as in the post-reply test: idle the main looper, sleep 50
        // ms, and stop at two notifications or after five seconds.
        while (shadowOf(nm).getAllNotifications().size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            texts.add(shadowOf(n).getContentText().toString());
        }
        Collections.sort(texts);
        // Sorted by string order, 张三:收到 comes before 收到新的回复. Seeing both texts means the two
        // notifications exist side by side.
        assertEquals("[张三:收到, 收到新的回复]", texts.toString());
    }
}
