/*
 * Runs YxSocketService against a loopback ServerSocket that plays the push server. A JSON line
 * written by the server should come back as a broadcast, which YXPushReceiver turns into a
 * SocketDataInfo for receivers of BROADCAST_NETWORK_DATA_RECEIVED. A line handed to the service
 * with ACTION_SEND_MSG should be written to the socket. Const.SERVER_ADDR and SERVER_PORT are set
 * before create(), and the service then connects to them.
 */
package com.renvora.plat.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.SocketDataInfo;
import com.renvora.plat.receiver.YXPushReceiver;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.ReceiverUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class YxSocketServiceTest {

    /**
     * A line from the push server reaches the app as a SocketDataInfo (through YXPushReceiver);
     * a line given to the service, such as a receipt, goes to the server.
     */
    @Test
    public void linesGoBothWays() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<SocketDataInfo> got = new ArrayList<>();
        // Registered first, so the receiver is in place before any broadcast can be sent.
        ReceiverUtils.registerReceiverCompat(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add((SocketDataInfo) intent.getExtras().get("EXT_DTA_SOCKET_COMMAND"));
            }
        }, new IntentFilter("BROADCAST_NETWORK_DATA_RECEIVED"));

        // A backlog of one on the loopback address; port 0 picks a free port.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The ten-second timeouts turn a service that never connects or never writes into a
            // failed test rather than a hang.
            server.setSoTimeout(10000);
            Const.SERVER_ADDR = "127.0.0.1";
            Const.SERVER_PORT = server.getLocalPort();
            ServiceController<YxSocketService> controller = Robolectric.buildService(YxSocketService.class).create();
            // Blocks until the service created above opens its connection.
            try (Socket client = server.accept()) {
                client.setSoTimeout(10000);
                OutputStream out = client.getOutputStream();
                // Each push message is one newline-terminated JSON line.
                out.write("{\"SocketCommand\":201,\"ArtData\":\"9\"}\n".getBytes(StandardCharsets.UTF_8));
                out.flush();

                Intent send = new Intent(app, YxSocketService.class);
                send.setAction(YxSocketService.ACTION_SEND_MSG);
                send.putExtra(YxSocketService.EXTRA_DATA, "{\"cmd\":\"receive\"}");
                // Delivers the send intent to the running service's onStartCommand with flags 0
                // and start id 1.
                controller.withIntent(send).startCommand(0, 1);
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                // readLine blocks until the service writes the line, bounded by the socket
                // timeout.
                assertEquals("{\"cmd\":\"receive\"}", in.readLine());

                // The broadcast does not arrive in step with the server's write, so the list is
                // polled every 20 ms for up to ten seconds.
                List<Intent> sent = shadowOf((android.app.Application) app).getBroadcastIntents();
                long end = System.currentTimeMillis() + 10000;
                while (sent.isEmpty() && System.currentTimeMillis() < end) {
                    Thread.sleep(20);
                    sent = shadowOf((android.app.Application) app).getBroadcastIntents();
                }
                // The manifest gives the service's broadcast to YXPushReceiver (Robolectric does
                // not deliver to manifest receivers, so the test hands it over).
                List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(sent.get(0), 0);
                assertEquals(YXPushReceiver.class.getName(), receivers.get(0).activityInfo.name);
                // Hands the broadcast to the receiver directly. Idling the main looper then
                // delivers the resulting broadcast to the receiver registered above.
                new YXPushReceiver().onReceive(app, sent.get(0));
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(201, got.get(0).SocketCommand);
                assertEquals("9", got.get(0).ArtData);
            } finally {
                // destroy runs even when an assertion fails, so the service is torn down before
                // the server socket closes.
                controller.destroy();
            }
        }
    }
}
