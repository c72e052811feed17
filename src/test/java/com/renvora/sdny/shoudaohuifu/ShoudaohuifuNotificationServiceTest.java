/*
 * Feeds ShoudaohuifuNotificationService two reply messages through onStartCommand and reads back
 * the notifications it posts. Each intent is built by reply and carries a singlerongliandata with
 * command 100 under the "rlymsg" extra. The test does not expect the notifications at once. It
 * polls until two appear or ten seconds pass, idling the main looper and sleeping between checks,
 * then compares their sorted texts.
 */
package com.renvora.sdny.shoudaohuifu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pririvex.ronglianchatapp.singlerongliandata;
import com.renvora.jngs.util.JngsApplication;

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
public class ShoudaohuifuNotificationServiceTest {

    /** Two replies (command 100) arriving within a second each get a notification with its own text (JngsApplication: the notification is built on its context). */
    @Test
    public void eachReplyShowsItsOwnText() throws Exception {
        ShoudaohuifuNotificationService service = Robolectric.buildService(ShoudaohuifuNotificationService.class).create().get();
        // Distinct start ids (1 and 2) and message ids (r1 and r2) model two separate deliveries
        // that arrive in quick succession.
        service.onStartCommand(reply("r1", "张三", "收到"), 0, 1);
        service.onStartCommand(reply("r2", "李四", "好的"), 0, 2);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        long end = System.currentTimeMillis() + 10000;
        // Idling the main looper runs work posted to it, and the sleep leaves time for other
        // threads. The deadline ends the loop if a notification never arrives, so the test fails
        // instead of hanging.
        while (shadowOf(nm).getAllNotifications().size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            texts.add(shadowOf(n).getContentText().toString());
        }
        // Sorting makes the check independent of posting order. The expected list shows each
        // content text as sender:message.
        Collections.sort(texts);
        assertEquals("[张三:收到, 李四:好的]", texts.toString());
    }

    /**
     * Builds a start intent addressed to the service, with the message in the "rlymsg" extra that
     * the service reads.
     */
    private static Intent reply(String id, String from, String text) {
        singlerongliandata msg = new singlerongliandata();
        msg.command = 100;
        msg.msg_id = id;
        msg.message = text;
        msg.from_username = from;
        return new Intent(RuntimeEnvironment.getApplication(), ShoudaohuifuNotificationService.class).putExtra("rlymsg", msg);
    }
}
