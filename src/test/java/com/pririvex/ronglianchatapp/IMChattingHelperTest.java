/*
 * Robolectric test that starts the ECDevice SDK and lets IMChattingHelper take its chat manager.
 * It then sends a notice built by notice() and checks the recipient of the last sent message.
 * Last, it feeds a received notice into the helper and checks that this starts
 * ShoudaohuifuNotificationService with that notice's data.
 */
package com.pririvex.ronglianchatapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.shoudaohuifu.ShoudaohuifuNotificationService;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class IMChattingHelperTest {

    /**
     * Wraps a singlerongliandata with the given command and msg_id, as JSON text, in a TXT message
     * addressed to the data's own phone field.
     */
    private static ECMessage notice(int command, String msgId) {
        singlerongliandata data = new singlerongliandata();
        data.command = command;
        data.msg_id = msgId;
        data.to_userphone = "13800000001";
        ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
        message.setTo(data.to_userphone);
        message.setBody(new ECTextMessageBody(data.toJsonObject().toString()));
        return message;
    }

    /** IM notices: one sent goes out through the SDK; a reply notice received starts the reply notification. */
    @Test
    public void noticesGoOutAndRepliesAreNotified() {
        // the SDK comes up (as SDKCoreHelper starts it) and the helper takes its chat manager
        ECDevice.initial(RuntimeEnvironment.getApplication(), new ECDevice.InitListener() {
            @Override
            public void onInitialized() {
                // initManager can run only from this callback, after the SDK reports it is ready.
                IMChattingHelper.getInstance().initManager();
            }

            @Override
            public void onError(Exception exception) {
            }
        });
        // Runs the queued main-looper work, so onInitialized has run before anything is sent.
        shadowOf(Looper.getMainLooper()).idle();
        IMChattingHelper.sendECMessage(notice(102, "57"));
        List<ECMessage> sent = ECDevice.getECChatManager().getSentMessages();
        // Only the last sent message is checked, so earlier ones in the list do not matter.
        assertEquals("13800000001", sent.get(sent.size() - 1).getTo());

        // msg_id 88 is different from the 57 sent above, which shows the service received the
        // incoming notice and not the outgoing one.
        IMChattingHelper.getInstance().OnReceivedMessage(notice(100, "88"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ShoudaohuifuNotificationService.class.getName(), started.getComponent().getClassName());
        // The service intent carries the parsed notice as the serializable extra "rlymsg".
        assertEquals("88", ((singlerongliandata) started.getSerializableExtra("rlymsg")).msg_id);
    }
}
