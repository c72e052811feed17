/*
 * Starts the review notification service twice in a row, each time with a command-102 message, and
 * checks that each message gets its own notification. The test pumps the main looper until two
 * notifications are posted or ten seconds pass, then compares their sorted titles.
 */
package com.renvora.jngs.yonghurenzheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pririvex.ronglianchatapp.singlerongliandata;
import com.renvora.plat.util.CwdtApplication;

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
@Config(application = CwdtApplication.class)
public class ShenhejieguoNotificationServiceTest {

    /** Two certification requests (command 102) arriving within a second each get a notification with its own text. */
    @Test
    public void eachRequestShowsItsOwnText() throws Exception {
        ShenhejieguoNotificationService service = Robolectric.buildService(ShenhejieguoNotificationService.class).create().get();
        // The two start calls use different start ids, 1 and 2, and come back to back, well inside
        // one second.
        service.onStartCommand(request("1", "张三申请认证"), 0, 1);
        service.onStartCommand(request("2", "李四申请认证"), 0, 2);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The ten-second deadline bounds the loop; if fewer than two notifications appear, the
        // assertion below fails and shows the titles that did.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(nm).getAllNotifications().size() < 2 && System.currentTimeMillis() < end) {
            // Idling the main looper runs work posted to it, and the short sleep gives any
            // background thread time between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<String> titles = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            titles.add(shadowOf(n).getContentTitle().toString());
        }
        // Sorting removes any dependence on the order in which the notifications were posted.
        Collections.sort(titles);
        assertEquals("[张三申请认证, 李四申请认证]", titles.toString());
    }

    /**
     * Wraps one message in a service intent under the rlymsg extra, with command 102, the given id
     * and text, and a fixed sender.
     */
    private static Intent request(String id, String text) {
        singlerongliandata msg = new singlerongliandata();
        msg.command = 102;
        msg.msg_id = id;
        msg.message = text;
        msg.from_username = "审核员";
        return new Intent(RuntimeEnvironment.getApplication(), ShenhejieguoNotificationService.class).putExtra("rlymsg", msg);
    }
}
