/*
 * Receives the SDK's push events and turns each one into an Intent for the nested NotifyService.
 * The Intent carries an operation code, EVENT_TYPE_CALL or EVENT_TYPE_MESSAGE. Message events also
 * carry a sub-type tag, with the payload under sdk_im_message. NotifyService calls
 * SDKCoreHelper.init when the SDK isn't initialized, then hands message events to IMChattingHelper
 * according to the tag. Version info goes to SDKCoreHelper.setSoftUpdate instead of the service.
 */
package com.pririvex.ronglianchatapp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.renvora.plat.util.LogUtil;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMultiDeviceState;
import com.yuntongxun.ecsdk.booter.ECNotifyReceiver;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

/**
 * 该类用于接收来自云通讯的回调事件数据。这些数据包括通话呼入回调事件
 * 、IM即时消息、群组通知、消息通知以及版本信息回调事件
 */
public class YuntxNotifyReceiver extends ECNotifyReceiver {
    /**
     * Intent extra for the event kind; NotifyService treats a missing value, read as 0, as
     * invalid.
     */
    public static final String SERVICE_OPT_CODE = "service_opt_code";
    public static final String MESSAGE_SUB_TYPE = "message_type";

    public static final int EVENT_TYPE_CALL = 1;
    /**
     * Shifting 1 left by one gives 2, so the two codes stay distinct.
     */
    public static final int EVENT_TYPE_MESSAGE = EVENT_TYPE_CALL << 1;

    /**
     * Names NotifyService explicitly, so delivery doesn't rely on matching an action.
     */
    public Intent buildServiceAction(int optCode) {
        Intent intent = new Intent(getContext(), NotifyService.class);
        intent.putExtra(SERVICE_OPT_CODE, optCode);
        return intent;
    }

    /**
     * tag must be 17, 19 or 20 to match a case in dispatchOnReceiveMessage; any other value is
     * dropped there.
     */
    public Intent buildMessageServiceAction(int tag) {
        Intent intent = buildServiceAction(EVENT_TYPE_MESSAGE);
        intent.putExtra(MESSAGE_SUB_TYPE, tag);
        return intent;
    }

    @Override
    public void showToast(ECMultiDeviceState state) {
        if (state == null) {
            return;
        }
        ECDeviceType deviceType = state.getDeviceType();
        if (deviceType != ECDeviceType.ANDROID_PAD
                && deviceType != ECDeviceType.IPAD
                && deviceType != ECDeviceType.PC
                && deviceType != ECDeviceType.WEB
                && deviceType != ECDeviceType.IPHONE
                && deviceType != ECDeviceType.ANDROID_PHONE) {
            deviceType = ECDeviceType.UN_KNOW;
        }
        state.isOnline();
    }

    @Override
    public void onReceivedMessage(Context context, ECMessage msg) {
        Intent intent = buildMessageServiceAction(17);
        intent.putExtra("sdk_im_message", msg);
        context.startService(intent);
    }

    @Override
    public void onCallArrived(Context context, Intent intent) {
        Intent int1 = buildServiceAction(EVENT_TYPE_CALL);
        // Copies every extra from the SDK's call intent onto the service intent. NotifyService
        // dispatches only EVENT_TYPE_MESSAGE, so a call event goes no further than receiveImp.
        int1.putExtras(intent);
        context.startService(int1);
    }

    @Override
    public void onReceiveGroupNoticeMessage(Context context, ECGroupNoticeMessage notice) {
        Intent intent = buildMessageServiceAction(19);
        intent.putExtra("sdk_im_message", notice);
        context.startService(intent);
    }

    @Override
    public void onNotificationClicked(Context context, int notifyType,
                                      String session) {
        LogUtil.d("ECSDK_Demo.YuntxNotifyReceiver", "onNotificationClicked notifyType " + notifyType + " ,sender " + session);
    }


    @Override
    public void onReceiveMessageNotify(Context context, ECMessageNotify msgNotify) {
        Intent intent = buildMessageServiceAction(20);
        intent.putExtra("sdk_im_message", msgNotify);
        context.startService(intent);
    }

    @Override
    public void onSoftVersion(Context context, String version,
                              String featureInfo, boolean forcibly) {
        // After the default handling runs, the values are kept for the app to read through
        // SDKCoreHelper.mSoftUpdate.
        super.onSoftVersion(context, version, featureInfo, forcibly);
        LogUtil.e("aaaa", version + featureInfo + forcibly);
        SDKCoreHelper.setSoftUpdate(version, featureInfo, forcibly);
    }


    public static class NotifyService extends Service {
        public static final String TAG = "ECSDK_Demo.NotifyService";

        public NotifyService() {
        }

        @Override
        public void onStart(Intent intent, int startId) {
            super.onStart(intent, startId);
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            LogUtil.v(TAG, String.format("onStartCommand flags :%d startId :%d intent %s", flags, startId, intent));
            receiveImp(intent);
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            // The service is start-only; binding returns no interface.
            return null;
        }


        private void receiveImp(Intent receiveIntent) {
            // The system can pass a null intent when it restarts the service; that case is logged
            // and ignored.
            if (receiveIntent == null) {
                LogUtil.e(TAG, "receiveImp receiveIntent == null");
                return;
            }
            LogUtil.i(TAG, "intent:action " + receiveIntent.getAction());
            final int opt = receiveIntent.getIntExtra(SERVICE_OPT_CODE, 0);

            if (opt == 0) {
                LogUtil.e(TAG, "receiveImp invalid opcode.");
                return;
            }

            // The process may have started just for this event. init only starts initialization,
            // so the dispatch below runs without waiting for login.
            if (!SDKCoreHelper.isUIShowing()) {
                SDKCoreHelper.init(NotifyService.this);
            }
            if (opt == EVENT_TYPE_MESSAGE) {
                dispatchOnReceiveMessage(receiveIntent);
            }
        }


        private void dispatchOnReceiveMessage(Intent receiveIntent) {
            if (receiveIntent == null) {
                LogUtil.e(TAG, "dispatch receive message fail.");
                return;
            }
            // -1 is the default for a missing tag. It ends here, and any other value besides 17,
            // 19 or 20 falls through the switch with no effect.
            final int tag = receiveIntent.getIntExtra(MESSAGE_SUB_TYPE, -1);
            if (tag == -1) {
                return;
            }

            // 17: IM 消息, 19: 群组通知, 20: 消息通知
            switch (tag) {
                case 17:
                    // All three cases read the same extra key, each as a different parcelable
                    // type, so each tag must be set together with its matching payload.
                    ECMessage msg = receiveIntent.getParcelableExtra("sdk_im_message");
                    IMChattingHelper.getInstance().OnReceivedMessage(msg);
                    break;
                case 19:
                    ECGroupNoticeMessage notice = receiveIntent.getParcelableExtra("sdk_im_message");
                    IMChattingHelper.getInstance().OnReceiveGroupNoticeMessage(notice);
                    break;
                case 20:
                    ECMessageNotify msgNotify = receiveIntent.getParcelableExtra("sdk_im_message");
                    IMChattingHelper.getInstance().onReceiveMessageNotify(msgNotify);
                    break;
            }
        }

    }


}
