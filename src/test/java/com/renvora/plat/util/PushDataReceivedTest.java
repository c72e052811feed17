/*
 * Covers two paths of the push handling. YxPushManager.DataReceived parses a pushed JSON line and
 * broadcasts it as a SocketDataInfo, dropping a line that does not parse;
 * SocketCmdInfo.makeReceiveString then builds the receipt from that object.
 * ReceiverUtils.registerReceiverCompat picks the exported or not-exported flag for each action.
 */
package com.renvora.plat.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.renvora.plat.dataopt.SocketDataInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class PushDataReceivedTest {

    /** A pushed line reaches the receiver notifyService registers, as a SocketDataInfo. */
    @Test
    public void pushedLineIsBroadcastAsSocketData() {
        Context app = RuntimeEnvironment.getApplication();
        final List<SocketDataInfo> got = new ArrayList<>();
        ReceiverUtils.registerReceiverCompat(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add((SocketDataInfo) intent.getExtras().get("EXT_DTA_SOCKET_COMMAND"));
            }
        }, new IntentFilter("BROADCAST_NETWORK_DATA_RECEIVED"));

        YxPushManager.DataReceived("test", "{\"SocketCommand\":205,\"ArtData\":\"n-9\",\"Cmdstatus\":\"1\"}");
        // A line that does not parse yields no broadcast, which the size check of one confirms.
        YxPushManager.DataReceived("test", "not a push line");
        // Runs the queued main-looper work so the broadcast reaches the receiver before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, got.size());
        assertEquals(205, got.get(0).SocketCommand);
        assertEquals("n-9", got.get(0).ArtData);
        // The receipt is cmd receive followed by the fields of the received SocketDataInfo.
        assertEquals("{\"cmd\":\"receive\",\"SocketCommand\":205,\"ArtData\":\"n-9\",\"Cmdstatus\":\"1\"}",
                SocketCmdInfo.makeReceiveString(got.get(0)));
    }

    /** The app's own actions are registered not exported; another app's (WeChat's) exported. */
    @Test
    public void onlyForeignActionsAreExported() {
        Context app = RuntimeEnvironment.getApplication();
        // An action of this app, expected to be registered not exported.
        ReceiverUtils.registerReceiverCompat(app, new Recv(), new IntentFilter("ACTION.REFRESH_CARD_DETAILS"));
        // Another app's action, expected to be registered exported so that the other app can send
        // it.
        ReceiverUtils.registerReceiverCompat(app, new Recv(), new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        List<ShadowApplication.Wrapper> all = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers();
        // Masking with both flags isolates the export choice from any other bits; the list follows
        // registration order.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, all.get(0).flags & (Context.RECEIVER_EXPORTED | Context.RECEIVER_NOT_EXPORTED));
        assertEquals(Context.RECEIVER_EXPORTED, all.get(1).flags & (Context.RECEIVER_EXPORTED | Context.RECEIVER_NOT_EXPORTED));
    }

    /**
     * An empty receiver; only its registration flags are examined.
     */
    static class Recv extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
