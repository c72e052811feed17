package com.renvora.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the callback only weakly, so queued messages do not keep it alive. Messages that arrive
 * after it is collected are dropped silently.
 */
public class WeakRefHandler extends Handler {

    private final WeakReference<Callback> mWeakReference; // The weak reference.

    /**
     * Creates a new weak referencing handler attached to the current thread's looper.
     *
     * @throws RuntimeException If the class is instantiated in a thread without
     *                          a looper.
     */
    public WeakRefHandler(Callback callback) {
        super();

        // The caller must keep its own strong reference to the callback, or it may be collected
        // and messages ignored.
        mWeakReference = new WeakReference<Callback>(callback);
    }

    /**
     * Creates a new weak referencing handler to be attached to a specific thread's
     * message queue.
     *
     * @param looper The message queue to attach to.
     * @throws NullPointerException If no message queue can be found on the specified
     *                              thread.
     */
    public WeakRefHandler(Callback callback, Looper looper) {
        super(looper);

        mWeakReference = new WeakReference<Callback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = mWeakReference != null ? mWeakReference.get() : null;
        if (callback != null)
            callback.handleMessage(msg);
    }
}
