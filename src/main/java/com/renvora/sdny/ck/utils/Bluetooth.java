/*
 * Scans for nearby Bluetooth devices through one shared instance. doDiscovery registers a receiver
 * once and restarts discovery. The listener set by getData receives each device found, then null
 * when discovery finishes. disReceiver unregisters the receiver, cancels discovery and drops the
 * listener.
 */
package com.renvora.sdny.ck.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Scans for nearby Bluetooth devices (printers) for DaYinUtils: doDiscovery starts the scan, getData
 * receives each device found, then null once the scan has finished; disReceiver stops listening.
 */
public class Bluetooth {
    /**
     * A process-wide instance created by the first getBluetooth call; contexts passed in later
     * calls are not used.
     */
    private static Bluetooth bluetooth;
    private final Context context;
    private final BluetoothAdapter adapter;
    private ToData toData;
    private boolean registered;

    public interface ToData {
        /**
         * A device found, or null when the scan has ended.
         */
        void succeed(BluetoothDevice device);
    }

    private Bluetooth(Context context) {
        // The application context is kept when there is one, so the shared instance does not hold
        // the screen that first asked for it.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static synchronized Bluetooth getBluetooth(Context context) {
        if (bluetooth == null) {
            bluetooth = new Bluetooth(context);
        }
        return bluetooth;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before getData or after disReceiver are dropped.
            if (toData == null) {
                return;
            }
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    toData.succeed(device);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                toData.succeed(null);
            }
        }
    };

    public void doDiscovery() {
        // registered keeps the receiver from being registered twice and from being unregistered
        // when it is not registered, which throws.
        if (!registered) {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            context.registerReceiver(receiver, filter);
            registered = true;
        }
        // A running scan is cancelled so that startDiscovery begins a fresh one.
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        adapter.startDiscovery();
    }

    public void getData(ToData toData) {
        this.toData = toData;
    }

    public void disReceiver() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
        adapter.cancelDiscovery();
        toData = null;
    }
}
