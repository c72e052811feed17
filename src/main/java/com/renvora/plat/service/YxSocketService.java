package com.renvora.plat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The push socket. It keeps a TCP connection to the push server Const.SERVER_ADDR :
 * Const.SERVER_PORT (set by the application's initGlobalData) and reconnects after
 * Const.SOCKETRECONNECT_TIME seconds when the connection fails or ends.
 * <p>
 * Messages are lines of UTF-8 text. Each line received goes out as the broadcast
 * BROADCAST_YX_SOCKET_DATA_RECEIVED, limited to this app, with the text in the extra "data"
 * (YXPushReceiver hands it on to YxPushManager, and from there it reaches the
 * Base_SocketProcesser subclasses through SocketProcessService). A start with the action
 * ACTION_SEND_MSG sends the text of its "data" extra as one line, e.g. the receipt of a
 * processed message; text given while the connection is down is sent once it is up again.
 */
public class YxSocketService extends Service {

	public static final String BROADCAST_YX_SOCKET_DATA_RECEIVED = "BROADCAST_YX_SOCKET_DATA_RECEIVED";
	public static final String ACTION_SEND_MSG = "ACTION_SEND_MSG";
	public static final String EXTRA_DATA = "data";

	private static final String TAG = "YxSocketService";
	private static final int CONNECT_TIMEOUT = 15000;

	private volatile boolean running = false;
	private Thread connectThread;
	private Socket socket;
	private OutputStream output;
	private final List<String> pending = new ArrayList<>();

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		connectThread = new Thread(this::keepConnected, TAG);
		connectThread.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_SEND_MSG.equals(intent.getAction())) {
			String data = intent.getStringExtra(EXTRA_DATA);
			if (data != null)
				send(data);
		}
		// Restarted by the system after being killed, so the push connection comes back.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		running = false;
		closeSocket();
		if (connectThread != null)
			connectThread.interrupt();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Connects, reads lines until the connection ends, waits and connects again, until the service
	 * is destroyed.
	 */
	private void keepConnected() {
		while (running) {
			try {
				Socket s = new Socket();
				s.connect(new InetSocketAddress(Const.SERVER_ADDR, Const.SERVER_PORT), CONNECT_TIMEOUT);
				s.setKeepAlive(true);
				synchronized (this) {
					socket = s;
					output = s.getOutputStream();
					// Text given while the connection was down goes out first.
					for (String data : pending)
						writeLine(data);
					pending.clear();
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
				String line;
				while (running && (line = reader.readLine()) != null) {
					if (!line.isEmpty())
						dataReceived(line);
				}
			} catch (Exception e) {
				LogUtil.e(TAG, e.getMessage());
			}
			closeSocket();
			if (!running)
				break;
			try {
				Thread.sleep(Math.max(1, Const.SOCKETRECONNECT_TIME) * 1000L);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	private void dataReceived(String data) {
		Intent intent = new Intent(BROADCAST_YX_SOCKET_DATA_RECEIVED);
		intent.setPackage(getPackageName());
		intent.putExtra(EXTRA_DATA, data);
		sendBroadcast(intent);
	}

	/**
	 * Sends one line on a worker thread (no network on the main thread).
	 */
	private void send(final String data) {
		new Thread(() -> {
			synchronized (YxSocketService.this) {
				try {
					if (output == null)
						pending.add(data);
					else
						writeLine(data);
				} catch (Exception e) {
					LogUtil.e(TAG, e.getMessage());
					pending.add(data);
					closeSocket();
				}
			}
		}).start();
	}

	private void writeLine(String data) throws java.io.IOException {
		output.write((data + "\n").getBytes(StandardCharsets.UTF_8));
		output.flush();
	}

	private synchronized void closeSocket() {
		output = null;
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception ignored) {
			}
			socket = null;
		}
	}
}
