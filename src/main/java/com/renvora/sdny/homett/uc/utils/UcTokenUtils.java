/*
 * Decides whether the cached Const.uc_token can be used and, if not, renews it before telling a
 * UcTokenListener. The constructor does the work: a fresh token is reported at once, one inside
 * its refresh window is checked with UcVerifyToken, and otherwise UcGjUserAuth fetches a new one,
 * which is also the fallback when verification fails. Static state lets one refresh run at a time;
 * callers arriving meanwhile are queued and told the same result.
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
import com.renvora.sdny.homett.uc.controller.UcGjUserAuth;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.renvora.sdny.homett.uc.listener.UcVerifyToken;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UcTokenUtils {
    // 同一时间只进行一次刷新，其余监听者等待刷新结果
    private static volatile boolean sRefreshing;
    /**
     * Guards sRefreshing and sPendingListeners during decisions, request starts and notification;
     * it is reentrant, so a callback arriving on the same thread can re-enter it.
     */
    private static final Object REFRESH_LOCK = new Object();
    /**
     * Listeners of instances built mid-refresh; the instance that finishes the refresh answers
     * them.
     */
    private static final List<UcTokenListener> sPendingListeners = new ArrayList<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    public QMUITipDialog tipDialog = null;
    private final UcTokenListener tokenListener;
    private final Activity mContext;

    public UcTokenUtils(Activity context, UcTokenListener listener) {
        tokenListener = listener;
        mContext = context;
        // A caller arriving mid-refresh just queues its listener and sends nothing.
        synchronized (REFRESH_LOCK) {
            if (sRefreshing) {
                if (tokenListener != null) {
                    sPendingListeners.add(tokenListener);
                }
                return;
            }
            // With no token or user id there is nothing to verify, so a full fetch starts.
            if (Const.uc_token == null || StringUtils.isEmpty(Const.uc_token.getUser_id())) {
                sRefreshing = true;
                getGjUser();
            } else if (isAccessOve()) {//检查token是否过期
                if (tokenListener != null) {
                    tokenListener.success(Const.uc_token);
                }
            } else {//重新验证
                // Verification needs a refresh date under 24 hours old; one 30 hours back gives
                // 108,000,000 ms, not below 86,400,000, so getGjUser runs.
                sRefreshing = true;
                if (isRefreshOve()) {
                    getVerifyToken();
                } else {
                    getGjUser();
                }
            }
        }
    }

    // 结束刷新并通知当前及等待中的监听者
    private void notifyRefreshResult(boolean isSuccess) {
        synchronized (REFRESH_LOCK) {
            // Reset before any callback, so a listener that builds a new UcTokenUtils starts a
            // refresh instead of queuing.
            sRefreshing = false;
            // Taken and cleared before any callback, so callers queued for a refresh started from
            // a callback wait for that refresh.
            List<UcTokenListener> pendingList = new ArrayList<>(sPendingListeners);
            sPendingListeners.clear();
            if (tokenListener != null) {
                if (isSuccess) {
                    tokenListener.success(Const.uc_token);
                } else {
                    tokenListener.failure();
                }
            }
            for (UcTokenListener pending : pendingList) {
                // Wrapped so one throwing queued listener doesn't stop the rest.
                try {
                    if (isSuccess) {
                        pending.success(Const.uc_token);
                    } else {
                        pending.failure();
                    }
                } catch (Exception e) {
                    LogUtil.e("UcTokenUtils: notify pending listener error" + e.getMessage());
                }
            }
        }
    }

    /**
     * Const.uc_token is replaced only by a non-null response with a non-empty access token; a
     * failed fetch keeps the old token.
     */
    private void getGjUser() {
        showProgressDialog("请稍后");
        UcGjUserAuth ucGjUserAuth = new UcGjUserAuth("");
        ucGjUserAuth.urlencoded(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                closeProgressDialogOnMain();
                UcGjUserAuth mAuth = (UcGjUserAuth) apiUtil;
                AuthToken mResponse = mAuth.mResponse;
                if (mResponse != null && !StringUtils.isEmpty(mResponse.getAccess_token())) {
                    Const.uc_token = mResponse;
                    notifyRefreshResult(true);
                } else {
                    notifyRefreshResult(false);
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                closeProgressDialogOnMain();
                notifyRefreshResult(false);
            }
        });
    }
    /**
     * Code 200 means success; another code or a failed request falls through to getGjUser with
     * sRefreshing still set, so queued callers wait for that fetch.
     */
    private void getVerifyToken() {
        showProgressDialog("请稍后");
        UcVerifyToken verifyToken = new UcVerifyToken();
        verifyToken .ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                closeProgressDialogOnMain();
                UcVerifyToken mAuth = (UcVerifyToken) apiUtil;
                JSONObject mResponse = mAuth.mResponse;
                if (mResponse.optInt("code") == 200) {
                    // Otherwise the access date stays over an hour old and the next constructor
                    // would verify again.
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
    //检查token是否过期
    public  static boolean isAccessOve() {
        // True only with an access date above zero, a non-empty access token and an age under
        // 3,600,000 ms; 40 minutes gives 2,400,000, so true. A null token throws inside the try
        // and yields false.
        boolean iscode = false;
        try {
            AuthToken mUcToken = Const.uc_token;
            if (mUcToken.getAccess_date() == null || mUcToken.getAccess_date() <= 0) {
                return iscode;
            }
            if (StringUtils.isEmpty(mUcToken.getAccess_token())) {
                return iscode;
            }
            // A date in the future gives a negative age, which also counts as fresh.
            long time = TimeUtils.getNowMills() - mUcToken.getAccess_date();
            if (time < 3600 * 1000) {
                iscode = true;
            }
        } catch (Exception e) {
            return iscode;
        }

        return iscode;
    }
    //检查refresh_token是否过期
    public  static boolean isRefreshOve() {
        // Same checks on the refresh date and refresh token, against 86,400,000 ms, which is 24
        // hours.
        boolean iscode = false;
        try {
            AuthToken mUcToken= Const.uc_token;
            if (mUcToken.getRefresh_date() == null || mUcToken.getRefresh_date() <= 0) {
                return iscode;
            }
            if (StringUtils.isEmpty(mUcToken.getRefresh_token())) {
                return iscode;
            }
           long time = TimeUtils.getNowMills() - mUcToken.getRefresh_date();
            if (time < 86400* 1000) {
                iscode = true;
            }
        } catch (Exception e) {
            return iscode;
        }
        return iscode;
    }
    //初始化时间,每次验证后刷新时间
    public  static void initDate() {
        // One clock reading restarts both windows; Const.uc_token must be non-null. The controller
        // requests call this from parseData.
        long now = TimeUtils.getNowMills();
        Const.uc_token.setAccess_date(now);
        Const.uc_token.setRefresh_date(now);
    }
    public void showProgressDialog(String tipWord) {
        if (mContext == null) return;
        // Otherwise replacing tipDialog would leave the earlier dialog showing with no reference
        // to dismiss it.
        closeProgressDialog();// 先关闭已有的弹窗
        tipDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tipWord)
                .create();
        showTipDialog();
    }

    /**
     * 显示当前的提示对话框
     */
    public void showTipDialog() {
        if (tipDialog != null && !tipDialog.isShowing()) {
            // A finishing or destroyed Activity has no usable window, so nothing is shown.
            if (mContext == null || mContext.isFinishing() || mContext.isDestroyed()) return;
            try {
                tipDialog.show();
            } catch (WindowManager.BadTokenException e) {
                LogUtil.e("Dialog", "Dialog show exception: " + e.getMessage());
            }
        }
    }

    public void closeProgressDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            if (mContext == null || mContext.isFinishing() || mContext.isDestroyed()) return;
            try {
                tipDialog.dismiss();
            } catch (IllegalArgumentException e) {
                LogUtil.e("Dialog", "Dialog dismiss exception: " + e.getMessage());
            }
        }
    }

    // 回调可能不在主线程，关闭弹窗需切回主线程
    private void closeProgressDialogOnMain() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            closeProgressDialog();
        } else {
            // The post runs later, so the dialog may close after listeners were already notified.
            sMainHandler.post(this::closeProgressDialog);
        }
    }
}
