/*
 * Wraps the ECDevice SDK's lifecycle in one shared, lazily created instance that holds the
 * connection state, notification options and login parameters. init always switches to the
 * application context and resets the kick-off flag. It then either starts SDK initialization,
 * which calls back onInitialized, or calls onInitialized directly if the SDK is already
 * initialized. onInitialized applies the notification options, prepares IMChattingHelper,
 * registers listeners and logs in as strUserPhone, so strUserPhone must be set before init. The
 * connect-state, logout and error callbacks keep mConnect current, and a kick-off failure sets the
 * flag and broadcasts ACTION_KICK_OFF.
 */
package com.pririvex.ronglianchatapp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.util.LogUtil;
import com.renvora.sdnysqclient.R;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDeskManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECNotifyOptions;

public class SDKCoreHelper implements ECDevice.InitListener, ECDevice.OnECDeviceConnectListener,
        ECDevice.OnLogoutListener {
    public static final String TAG = "SDKCoreHelper";

    /**
     * Used as the user id when onInitialized logs in, and read only at that moment.
     */
    public static String strUserPhone = "";

    /**
     * Broadcast when the connection fails because the account was kicked off; the SDK's error
     * message travels under the extra kickoffText.
     */
    public static final String ACTION_KICK_OFF = "com.yuntongxun.Intent_ACTION_KICK_OFF";
    public static final String ACTION_LOGOUT = "com.yuntongxun.ECDemo_logout";
    /**
     * Broadcast with extra error set to -1 when the login parameters fail validation in
     * onInitialized.
     */
    public static final String ACTION_TextMessage_NOIFY = "com.yuntongxun.Intent_TextMessage_CONNECT";

    private static SDKCoreHelper sInstance;

    private Context mContext;
    /**
     * Starts as CONNECT_FAILED and becomes CONNECTING when init starts SDK initialization; after
     * that the connect-state, logout and error callbacks overwrite it.
     */
    private ECDevice.ECConnectState mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
    private ECInitParams mInitParams;
    private ECNotifyOptions mOptions;
    /**
     * Only onConnectState sets this, on a kick-off failure; init and release clear it.
     */
    private boolean mKickOff = false;

    private Handler handler;
    public static final String AppId = "YOUR_APP_ID";
    public static final String AppToken = "YOUR_APP_TOKEN";

    /**
     * Stays null until YuntxNotifyReceiver.onSoftVersion passes the SDK's version info to
     * setSoftUpdate.
     */
    public static SoftUpdate mSoftUpdate;//获取在线版本升级
    public static final int WHAT_SHOW_PROGRESS = 4122;
    public static final int WHAT_CLOSE_PROGRESS = 4123;
    public static final int ERROR_CODE_INIT = -3;

    private ECInitParams.LoginMode mMode = ECInitParams.LoginMode.AUTO;

    private SDKCoreHelper() {
        initNotifyOptions();
    }

    /**
     * The first call creates the instance, and its constructor also builds the notification
     * options; every static helper goes through here.
     */
    public static SDKCoreHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SDKCoreHelper();
        }
        return sInstance;
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    public static boolean isKickOff() {
        return getInstance().mKickOff;
    }

    public static void init(Context ctx) {
        init(ctx, ECInitParams.LoginMode.AUTO);
    }

    public static void init(Context ctx, ECInitParams.LoginMode mode) {
        getInstance().mKickOff = false;
        LogUtil.d(TAG, "[init] start regist..");

        // 始终使用应用级 Context
        ctx = JngsApplication.getInstance().getApplicationContext();
        getInstance().mMode = mode;
        getInstance().mContext = ctx;
        // If the SDK isn't initialized yet, login happens later from the onInitialized callback.
        // Otherwise onInitialized runs here at once and logs in again with freshly reset
        // parameters.
        if (!ECDevice.isInitialized()) {
            getInstance().mConnect = ECDevice.ECConnectState.CONNECTING;
            ECDevice.initial(ctx, getInstance());
            postConnectNotify();
            return;
        }
        LogUtil.d(TAG, " SDK has inited , then regist..");

        getInstance().onInitialized();
    }


    public static void setSoftUpdate(String newestVersion, String desc, boolean isForce) {
        mSoftUpdate = new SoftUpdate(newestVersion, desc, isForce);
    }

    /**
     * Creates the options object only once but re-applies every setting each time. The 23:00–8:00
     * window is stored while silence stays disabled.
     */
    private void initNotifyOptions() {
        if (mOptions == null) {
            mOptions = new ECNotifyOptions();
        }
        mOptions.setNewMsgNotify(true);
        mOptions.setIcon(R.drawable.jiaoliuqun);
        mOptions.setSilenceEnable(false);
        mOptions.setSilenceTime(23, 0, 8, 0); //这里是免打扰时间段,外部可填写
        mOptions.enableShake(true);
        mOptions.enableSound(true);
    }

    @Override
    public void onInitialized() {
        LogUtil.d(TAG, "ECSDK is ready");
        // 设置接收通知
        ECDevice.setNotifyOptions(mOptions);
        // 初始化IM
        IMChattingHelper.getInstance().initManager();

        ECDevice.setOnChatReceiveListener(IMChattingHelper.getInstance());
        ECDevice.setOnDeviceConnectListener(this);
        if (null == mInitParams) {
            mInitParams = ECInitParams.createParams();
        }
        mInitParams.reset();
        mInitParams.setUserid(strUserPhone);
        mInitParams.setAppKey(AppId);
        mInitParams.setToken(AppToken);
        mInitParams.setMode(ECInitParams.LoginMode.FORCE_LOGIN);
        mInitParams.setAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);

        // If validation fails, no login is attempted; listeners for ACTION_TextMessage_NOIFY get
        // error -1 instead.
        if (mInitParams.validate()) {
            ECDevice.login(mInitParams);
        } else {
            Intent intent = new Intent(ACTION_TextMessage_NOIFY);
            intent.putExtra("error", -1);
            mContext.sendBroadcast(intent);
        }
    }


    @Override
    public void onConnect() {
    }

    @Override
    public void onDisconnect(ECError ecError) {
    }

    @Override
    public void onConnectState(ECDevice.ECConnectState state, ECError error) {
        getInstance().mConnect = state;
        LogUtil.d(error.toString());
        if (state == ECDevice.ECConnectState.CONNECT_FAILED) {
            // 175004: 账号在其他设备登录,被踢下线
            if (error.errorCode == 175004) {
                this.mKickOff = true;
                Intent intent = new Intent(ACTION_KICK_OFF);
                intent.putExtra("kickoffText", error.errorMsg);
                mContext.sendBroadcast(intent);
            }
        }
    }

    public static ECDevice.ECConnectState getConnectState() {
        return getInstance().mConnect;
    }

    @Override
    public void onLogout() {
        getInstance().mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
        if (mInitParams != null && mInitParams.getInitParams() != null) {
            mInitParams.getInitParams().clear();
        }
        mInitParams = null;
    }

    @Override
    public void onError(Exception exception) {
        LogUtil.e(TAG, "ECSDK couldn't start: " + exception.getLocalizedMessage());
        getInstance().mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
        ECDevice.unInitial();
    }

    /**
     * show chooses IN_NOTIFY or NOT_NOTIFY for the SDK logout. release runs as soon as the logout
     * call returns, without waiting for onLogout.
     */
    public static void logout(boolean show) {
        ECDevice.NotifyMode mode = show ? ECDevice.NotifyMode.IN_NOTIFY : ECDevice.NotifyMode.NOT_NOTIFY;
        ECDevice.logout(mode, getInstance());
        release();
    }

    public static void release() {
        getInstance().mKickOff = false;
        IMChattingHelper.getInstance().destroy();
    }

    public static ECChatManager getECChatManager() {
        ECChatManager ecChatManager = ECDevice.getECChatManager();
        LogUtil.d(TAG, "ecChatManager :" + ecChatManager);
        return ecChatManager;
    }

    public static ECGroupManager getECGroupManager() {
        return ECDevice.getECGroupManager();
    }

    public static ECDeskManager getECDeskManager() {
        return ECDevice.getECDeskManager();
    }

    public boolean isSupportMedia() {
        return ECDevice.isSupportMedia();
    }

    /**
     * Compares the encoded byte count, in the platform default charset, with the char count. "ab"
     * gives 2 against 2, so false; one CJK character in UTF-8 gives 3 against 1, so true.
     */
    public static boolean hasFullSize(String text) {
        return text.getBytes().length != text.length();
    }

    /**
     * Reports only whether the SDK is initialized; NotifyService uses it to decide whether to call
     * init.
     */
    public static boolean isUIShowing() {
        return ECDevice.isInitialized();
    }

    private static void postConnectNotify() {
    }

    public static class SoftUpdate {
        public String version;
        public boolean force;
        public String desc;

        public SoftUpdate(String version, String desc, boolean force) {
            this.version = version;
            this.force = force;
            this.desc = desc;
        }
    }

}
