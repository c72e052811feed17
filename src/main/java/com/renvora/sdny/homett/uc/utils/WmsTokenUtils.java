/*
 * Obtains a usable WMS auth token in the shared Const.wms_token and reports it to a
 * UcTokenListener, doing all the work as a side effect of construction. The constructor picks a
 * path from the token's age: reuse it while the 30-minute access window is open, verify it while
 * the 6-hour refresh window is open, otherwise run the full user-auth request. A static flag and
 * listener queue under REFRESH_LOCK let only one refresh run at a time. Callers that arrive
 * meanwhile are queued and answered when that refresh ends through notifyRefreshResult, while the
 * instance running the request shows a loading dialog on its Activity.
 */
package com.renvora.sdny.homett.uc.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.blankj.utilcode.util.TimeUtils;
import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.StringUtils;
import com.renvora.sdny.homett.opt.WmsGjUserAuth;
import com.renvora.sdny.homett.opt.WmsVerifyToken;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WmsTokenUtils {

    /**
     * Guards sRefreshing and sPendingListeners, which every instance shares.
     */
    private static final Object REFRESH_LOCK = new Object();
    /**
     * Set when a constructor starts a request and cleared in notifyRefreshResult; while it is set,
     * new instances only queue their listener.
     */
    private static volatile boolean sRefreshing = false;
    private static final List<UcTokenListener> sPendingListeners = new ArrayList<>();
    /**
     * Bound to the main looper so network callbacks arriving on other threads can dismiss the
     * dialog there.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final UcTokenListener tokenListener;
    private final Activity mContext;
    public QMUITipDialog tipDialog = null;

    public WmsTokenUtils(Activity context, UcTokenListener tokenListener) {
        this.tokenListener = tokenListener;
        this.mContext = context;

        // The whole decision sits under the lock so two instances cannot both see sRefreshing as
        // false and start parallel requests.
        synchronized (REFRESH_LOCK) {
            if (sRefreshing) {
                if (tokenListener != null) {
                    sPendingListeners.add(tokenListener);
                }
                // A queued instance shows no dialog and sends no request; the instance that owns
                // the running refresh answers its listener.
                return;
            }
            // A missing token or an empty user id forces the full auth request, whatever the dates
            // say.
            if (Const.wms_token == null || StringUtils.isEmpty(Const.wms_token.getUser_id())) {
                sRefreshing = true;
                getGjUser();
            } else if (isAccessOve()) {
                if (tokenListener != null) {
                    tokenListener.success(Const.wms_token);
                }
            } else if (isRefreshOve()) {
                sRefreshing = true;
                getVerifyToken();
            } else {
                // Both windows have closed or their dates are missing.
                sRefreshing = true;
                getGjUser();
            }
        }
    }

    /**
     * Ends a refresh cycle. sRefreshing is cleared before notifying, so a listener may start a new
     * refresh. The owning listener is answered first, then the queued ones. Each queued listener
     * is guarded separately, so one that throws does not stop the rest. The queue is copied and
     * emptied before notifying.
     */
    private void notifyRefreshResult(boolean success) {
        synchronized (REFRESH_LOCK) {
            sRefreshing = false;
            List<UcTokenListener> pending = new ArrayList<>(sPendingListeners);
            sPendingListeners.clear();
            if (tokenListener != null) {
                if (success) {
                    tokenListener.success(Const.wms_token);
                } else {
                    tokenListener.failure();
                }
            }
            for (UcTokenListener listener : pending) {
                try {
                    if (success) {
                        listener.success(Const.wms_token);
                    } else {
                        listener.failure();
                    }
                } catch (Exception e) {
                    LogUtil.e("WmsTokenUtils: notify pending listener error" + e.getMessage());
                }
            }
        }
    }

    /**
     * Replaces Const.wms_token with the response object as received and does not stamp its dates,
     * so isAccessOve later depends on whatever dates that object carries. A null response or an
     * empty access token counts as failure.
     */
    private void getGjUser() {
        showProgressDialog("请稍后");
        WmsGjUserAuth wmsGjUserAuth = new WmsGjUserAuth();
        wmsGjUserAuth.wmspost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                closeProgressDialogOnMain();
                WmsGjUserAuth api = (WmsGjUserAuth) apiUtil;
                AuthToken mResponse = api.mResponse;
                if (mResponse == null || StringUtils.isEmpty(mResponse.getAccess_token())) {
                    notifyRefreshResult(false);
                    return;
                }
                Const.wms_token = mResponse;
                notifyRefreshResult(true);
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                closeProgressDialogOnMain();
                notifyRefreshResult(false);
            }
        });
    }

    private void getVerifyToken() {
        showProgressDialog("请稍后");
        WmsVerifyToken wmsGjUserAuth = new WmsVerifyToken();
        wmsGjUserAuth.wmspost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                closeProgressDialogOnMain();
                WmsVerifyToken api = (WmsVerifyToken) apiUtil;
                JSONObject checkToken = api.mResponse;
                int code = checkToken.optInt("code");

                // Only code 200 keeps the current token, and initDate restarts both windows from
                // now. Any other code, or a failed request, falls back to getGjUser without
                // calling notifyRefreshResult, so sRefreshing stays set until the auth request
                // ends the cycle.
                if (code == 200) {
                    initDate();
                    notifyRefreshResult(true);
                } else {
                    getGjUser();
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                closeProgressDialogOnMain();
                getGjUser();
            }
        });

    }


    /**
     * True only when access_date is positive, the access token is non-empty and less than 1800000
     * ms (30 minutes) have passed. For example, a token stamped 10 minutes ago gives 600000 <
     * 1800000, so true. A null token throws inside the try and yields false.
     */
    public static boolean isAccessOve() {
        try {
            AuthToken authToken = Const.wms_token;
            if (authToken.getAccess_date() != null && authToken.getAccess_date() > 0) {
                if (StringUtils.isEmpty(authToken.getAccess_token())) {
                    return false;
                }
                long currentTimeMillis = System.currentTimeMillis();
                //30分钟
                return currentTimeMillis - authToken.getAccess_date() < 1800000L;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Applies the same check to the refresh token with a 21600000 ms (6 hour) window; a token
     * stamped 7 hours ago gives 25200000, so false.
     */
    public static boolean isRefreshOve() {
        try {
            AuthToken authToken = Const.wms_token;
            if (authToken.getRefresh_date() != null && authToken.getRefresh_date() > 0) {
                if (StringUtils.isEmpty(authToken.getRefresh_token())) {
                    return false;
                }
                long currentTimeMillis = System.currentTimeMillis();
                //6小时
                return currentTimeMillis - authToken.getRefresh_date() < 21600000L;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Both dates get the same instant, so after a successful verify the token is reusable for 30
     * minutes and verifiable for 6 hours. Const.wms_token must be non-null.
     */
    public static void initDate() {
        long l = TimeUtils.getNowMills();
        Const.wms_token.setAccess_date(l);
        Const.wms_token.setRefresh_date(l);
    }

    public void showProgressDialog(String msg) {
        if (mContext == null) {
            return;
        }
        // Dismisses any dialog this instance is already showing before replacing the reference, so
        // only one dialog is tracked.
        closeProgressDialog();
        tipDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        showTipDialog();
    }

    /**
     * 安全显示对话框，处理 Activity 状态和异常
     */
    public void showTipDialog() {
        if (tipDialog == null || tipDialog.isShowing()) {
            return;
        }

        Activity activity = mContext;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            try {
                tipDialog.show();
            } catch (WindowManager.BadTokenException e) {
                // 捕获 token 异常，避免崩溃
                com.renvora.plat.util.LogUtil.e("Dialog", "Dialog show exception: " + e.getMessage());
            }
        }
    }

    /**
     * 安全关闭对话框，处理 Activity 状态和异常
     */
    public void closeProgressDialog() {
        if (tipDialog == null || !tipDialog.isShowing()) {
            return;
        }

        Activity activity = mContext;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            try {
                tipDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 捕获异常，避免崩溃
                com.renvora.plat.util.LogUtil.e("Dialog", "Dialog dismiss exception: " + e.getMessage());
            }
        }
    }

    /**
     * 从异步回调中关闭进度弹窗，确保在主线程执行
     */
    private void closeProgressDialogOnMain() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            closeProgressDialog();
        } else {
            sMainHandler.post(this::closeProgressDialog);
        }
    }
}
