/*
 * Plain stand-in for the Yuntongxun IM SDK's device entry point, written from this app's callers
 * (SDKCoreHelper). There is no IM server here: initial() answers onInitialized, login() answers
 * the connect listener with the login result, which is a failure unless a test sets another one
 * with setLoginResult. Sent messages are kept by ECChatManager.
 */
package com.yuntongxun.ecsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ECDevice {

    public enum ECConnectState {
        CONNECT_FAILED, CONNECTING, CONNECT_SUCCESS
    }

    public enum NotifyMode {
        IN_NOTIFY, NOT_NOTIFY
    }

    public interface InitListener {
        void onInitialized();

        void onError(Exception exception);
    }

    public interface OnECDeviceConnectListener {
        void onConnect();

        void onDisconnect(ECError error);

        void onConnectState(ECConnectState state, ECError error);
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    private static boolean initialized;
    private static Context context;
    private static ECNotifyOptions notifyOptions;
    private static OnChatReceiveListener chatReceiveListener;
    private static OnECDeviceConnectListener connectListener;
    private static ECInitParams loginParams;
    private static ECConnectState state = ECConnectState.CONNECT_FAILED;
    private static ECConnectState loginState = ECConnectState.CONNECT_FAILED;
    private static ECError loginError = new ECError(-1, "no IM server in this build");
    private static final ECChatManager chatManager = new ECChatManager();
    private static final ECGroupManager groupManager = new ECGroupManager();
    private static final ECDeskManager deskManager = new ECDeskManager();

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Sets what the next logins answer (a test's own call); by default they fail. */
    public static void setLoginResult(ECConnectState result, ECError error) {
        loginState = result;
        loginError = error;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initial(Context ctx, final InitListener listener) {
        context = ctx;
        initialized = true;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitialized();
            }
        });
    }

    public static void unInitial() {
        initialized = false;
        state = ECConnectState.CONNECT_FAILED;
    }

    public static void setNotifyOptions(ECNotifyOptions options) {
        notifyOptions = options;
    }

    public static void setOnChatReceiveListener(OnChatReceiveListener listener) {
        chatReceiveListener = listener;
    }

    public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
        connectListener = listener;
    }

    public static void login(ECInitParams params) {
        loginParams = params;
        state = ECConnectState.CONNECTING;
        post(new Runnable() {
            @Override
            public void run() {
                state = loginState;
                OnECDeviceConnectListener l = connectListener;
                if (l == null) {
                    return;
                }
                l.onConnectState(loginState, loginError);
                if (loginState == ECConnectState.CONNECT_SUCCESS) {
                    l.onConnect();
                } else {
                    l.onDisconnect(loginError);
                }
            }
        });
    }

    /**
     * The notify mode is ignored in this stub, while the SDK's own logout acts on it; here the
     * state drops to CONNECT_FAILED at once and the listener, if given, is answered later on the
     * main thread.
     */
    public static void logout(NotifyMode mode, final OnLogoutListener listener) {
        state = ECConnectState.CONNECT_FAILED;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLogout();
                }
            }
        });
    }

    static boolean isConnected() {
        return state == ECConnectState.CONNECT_SUCCESS;
    }

    public static ECChatManager getECChatManager() {
        return initialized ? chatManager : null;
    }

    public static ECGroupManager getECGroupManager() {
        return initialized ? groupManager : null;
    }

    public static ECDeskManager getECDeskManager() {
        return initialized ? deskManager : null;
    }

    /**
     * Always false in this stub, whatever the device, while the SDK's own method reports whether
     * its call media support is present.
     */
    public static boolean isSupportMedia() {
        return false;
    }
}
