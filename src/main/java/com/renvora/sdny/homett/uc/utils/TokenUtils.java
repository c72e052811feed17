/*
 * Makes sure a usable UC OAuth token sits in Const.uc_token, then reports it to a UcTokenListener.
 * The constructor picks one of three paths: a user-auth grant when the refresh token is stale, a
 * refresh_token grant when only the access token is stale, or immediate success with the cached
 * token. Both network paths share mSendListener, which parses the reply into an AuthToken, stamps
 * its dates and posts a SUCCESS or FAIRURE message to handler. handler stores the token globally
 * and calls the listener. A loading dialog may be shown while a request runs and is closed on
 * either outcome.
 */
package com.renvora.sdny.homett.uc.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.plat.net.OkHttpCallBack;
import com.renvora.plat.net.OkHttpUtil;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.UcAESUtils;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONObject;

public class TokenUtils {
    private final static int SUCCESS = 200;
    private final static int FAIRURE = 500;
    private final UcTokenListener tokenListener;

    public QMUITipDialog tipDialog = null;

    public TokenUtils(Context context, UcTokenListener listener) {
        tokenListener = listener;
        // Refresh staleness is checked first because isRefreshOve is also true for a null token,
        // so getAccessToken is only reached when Const.uc_token and its refresh token are
        // non-null.
        if (isRefreshOve()) {
            getGjUser(context);
        } else if (isAccessOve()) {
            getAccessToken(context);
        } else {
            // Here the listener is called synchronously, before the constructor returns.
            tokenListener.success(Const.uc_token);
        }
    }

    private void getGjUser(Context context) {
        // The user parameter is the UcAESUtils-encrypted JSON built around the current account
        // name, so Const.gz_userinfo must be set.
        String url = "https://uc.portal.example/prod-api/auth/oauth/token" + "?grant_type=gj_userauth" +
                "&client_id=" + "YOUR_CLIENT_ID" +
                "&client_secret=" + "YOUR_CLIENT_SECRET" +
                "&scope=all&user=" + UcAESUtils.encrypt("{\"id\":\"\",\"UserId\":\"\",\"usr_nicheng\":\"\",\"usr_account\":\"" + Const.gz_userinfo.usr_account + "\",\"usr_realname\":\"\"}");
        // A null context only skips the dialog; the request is still sent.
        if (context != null) {
            showProgressDialog(context, "请稍后");
        }
        OkHttpUtil.get(url, mSendListener, null, null);
    }

    private void getAccessToken(Context context) {
        String url = "https://uc.portal.example/prod-api/auth/oauth/token" +
                "?client_id=" + "YOUR_CLIENT_ID" +
                "&client_secret=" + "YOUR_CLIENT_SECRET" +
                "&grant_type=refresh_token" +
                "&scope=all&refresh_token=" + Const.uc_token.getRefresh_token();
        if (context != null) {
            showProgressDialog(context, "请稍后");
        }
        OkHttpUtil.get(url, mSendListener, null, null);
    }

    /**
     * Results are turned into Messages so the listener runs on the thread whose Looper handler was
     * bound to when this object was built.
     */
    private final OkHttpCallBack mSendListener = new OkHttpCallBack() {
        @Override
        public void onFailure(Call call, IOException e) {
            closeProgressDialog();
            Message message = new Message();
            message.what = FAIRURE;
            handler.sendMessage(message);
        }

        @Override
        public void onSuccess(Call call, JSONObject object) {
            closeProgressDialog();
            Message message = new Message();
            try {
                AuthToken authToken = new Gson().fromJson(object.toString(), AuthToken.class);
                // A reply that parses but has no access_token is still treated as a failure.
                if (authToken == null || StringUtils.isEmpty(authToken.getAccess_token())) {
                    message.what = FAIRURE;
                } else {
                    // Both dates are set to now, so a fresh token passes isAccessOve for 90
                    // minutes and isRefreshOve for 24 hours.
                    authToken.setAccess_date(System.currentTimeMillis());
                    authToken.setRefresh_date(System.currentTimeMillis());
                    message.obj = authToken;
                    message.what = SUCCESS;
                }
            } catch (Exception e) {
                message.what = FAIRURE;
            }
            handler.sendMessage(message);
        }
    };

    // True when the access token is missing or older than 90 minutes
    public static boolean isAccessOve() {
        boolean isOve = true;
        try {
            if (Const.uc_token != null &&
                    !StringUtils.isEmpty(Const.uc_token.getUcuserid()) && Const.uc_token.getAccess_date() != null &&
                    Const.uc_token.getAccess_token() != null &&
                    (System.currentTimeMillis() - Const.uc_token.getAccess_date() < 90 * 60 * 1000)) {
                isOve = false;
            }
        } catch (Exception ignore) {
        }

        return isOve;
    }

    // True when the refresh token is missing or older than 24 hours
    public static boolean isRefreshOve() {
        boolean isOve = true;
        try {
            if (Const.uc_token != null &&
                    !StringUtils.isEmpty(Const.uc_token.getUcuserid()) && Const.uc_token.getRefresh_date() != null &&
                    Const.uc_token.getRefresh_token() != null &&
                    (System.currentTimeMillis() - Const.uc_token.getRefresh_date() < 24 * 60 * 60 * 1000)) {
                isOve = false;
            }
        } catch (Exception ignore) {
        }
        return isOve;
    }


    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SUCCESS) {
                // Only this branch replaces the global token; on failure the previous
                // Const.uc_token is left as it was.
                Const.uc_token = (AuthToken) msg.obj;
                tokenListener.success(Const.uc_token);
            } else {
                tokenListener.failure();
            }
        }
    };


    /**
     * Restarts both validity windows from now; Const.uc_token must already be non-null.
     */
    public static void initDate() {
        Const.uc_token.setAccess_date(System.currentTimeMillis());
        Const.uc_token.setRefresh_date(System.currentTimeMillis());
    }


    public void showProgressDialog(Context context, String ndc) {
        // Closing first keeps an earlier dialog from staying on screen when a new one replaces
        // tipDialog.
        closeProgressDialog();
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(ndc)
                .create();
        tipDialog.show();
    }

    public void showInfoFialog(Context context, String ndc) {
        closeProgressDialog();
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(ndc)
                .create();
        tipDialog.show();
        // The info dialog dismisses itself after 1500 ms.
        new Handler().postDelayed(tipDialog::dismiss, 1500);
    }

    public void closeProgressDialog() {
        // Does nothing when no dialog has been created; tipDialog keeps its reference after
        // dismissal.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

}
