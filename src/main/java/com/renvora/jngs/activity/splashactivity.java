/*
 * Drives app start-up: once the privacy consent is in place, it runs a device check, records the
 * screen width and creates local files. It then chains network calls in order: UC public key, WMS
 * public key, app version, user lookup, UC auth and WMS token, each started from the previous
 * step's success callback. A failing step either ends at a dialog (no network, expired login,
 * signed in elsewhere) or falls through to openMianActivity, which opens the main screen and
 * finishes this one. Steps share state through static fields on Const (gz_userinfo, uc_token,
 * wms_token) and through the MMKV keys "yszc" and "lasttime".
 */
package com.renvora.jngs.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import com.alibaba.fastjson2.JSON;
import com.renvora.base.manager.DialogClickListener;
import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.base.opt.GetUcPublickey;
import com.renvora.base.opt.GetWmsPublickey;
import com.renvora.base.ui.widget.YSZCDialog;
import com.renvora.base.utils.HookUtils;
import com.renvora.base.utils.SdkUtils;
import com.renvora.base.utils.StatusBarUtil;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.shengji.Zidongshengji_Activity;
import com.renvora.jngs.shengji.single_versiondata;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.UniqeCodeUtil;
import com.renvora.jngs.util.UserUtils;
import com.renvora.plat.util.AESHelper;
import com.renvora.plat.util.ConnectionDetector;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.homett.opt.GetGjUserApi;
import com.renvora.sdny.homett.opt.UcToWmsToken;
import com.renvora.sdny.homett.opt.WmsGjUserAuth;
import com.renvora.sdny.homett.uc.controller.UcGjUserAuth;
import com.renvora.sdny.homett.uc.listener.GetAppVersion;
import com.renvora.sdny.homett.uc.listener.UcVerifyToken;
import com.renvora.sdny.homett.ui.activity.CcPadMainActivity;
import com.renvora.sdny.newui.NewFragment_Mainactivity;
import com.renvora.sdnysqclient.R;
import com.mob.MobSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zxy.tiny.Tiny;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class splashactivity extends AbstractCwdtActivity_toolbar {
    /**
     * getversionData replaces this with the parsed version response. The upgrade dialog's cancel
     * and close handlers read is_must/isMust from this field, not from their parameter.
     */
    private single_versiondata versiondata = new single_versiondata();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(this, R.layout.splash, null);
        setContentView(v);
        // The "yszc" MMKV flag records consent. Only when it equals "1" do SDK setup and the
        // start-up checks run without first showing the consent dialog.
        if ("1".equals(MMKVUtils.getString("yszc"))) {
            MobSDK.submitPolicyGrantResult(true);
            Tiny.getInstance().getApplication();
            SdkUtils.initShareSDK();
            PermissionsUtils.requestNotificationPermission(splashactivity.this);
            isHookStatus();
        } else {
            YSZCDialog yszcDialog = new YSZCDialog(this, R.style.MyDialog, new DialogClickListener() {
                @Override
                public void onOkBtnClick(Dialog dialog) {
                    dialog.dismiss();
                    // Saving the flag first means later launches skip the dialog.
                    MMKVUtils.putString("yszc", "1");
                    MobSDK.submitPolicyGrantResult(true);
                    Tiny.getInstance().getApplication();
                    SdkUtils.initShareSDK();
                    PermissionsUtils.requestNotificationPermission(splashactivity.this);
                    isHookStatus();
                }

                @Override
                public void onNoBtnClick(Dialog dialog) {
                    dialog.dismiss();
                    // Declining finishes the activity with no SDK setup and no network call.
                    finish();
                }
            });
            yszcDialog.show();
        }
    }


    /**
     * The receiver keeps a reference to api and repeats registerApp on every matching broadcast,
     * so registration is renewed without restarting this activity.
     */
    private void regToWx() {
        final String APP_ID = "WX_APP_ID_PLACEHOLDER";
        // 通过WXAPIFactory工厂获取IWXAPI的实例
        final IWXAPI api = WXAPIFactory.createWXAPI(splashactivity.this, APP_ID, true);

        // 将应用的appId注册到微信
        api.registerApp(APP_ID);

        // 建议动态监听微信启动广播进行注册到微信
        ReceiverUtils.registerReceiverCompat(splashactivity.this, new BroadcastReceiver() {

            @Override
            public void onReceive(Context arg0, Intent arg1) {
                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }


    /**
     * Runs only after consent. If HookUtils.isHook reports true, it shows a toast and ends the
     * process with System.exit(0). Otherwise it prepares device state and, when online, fetches
     * the UC key and then the WMS key before the version check. No connection, or a failure of
     * either key request, ends in mydialogWuwang, whose buttons all close the page.
     */
    private void isHookStatus() {
        if (HookUtils.isHook(splashactivity.this)) {
            Tools.ShowToast("您的系统内存在Hook破解软件，请卸载后再重新打开干将APP");
            System.exit(0);
        } else {
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            // A zero width is ignored, so Const.screenwidth keeps its earlier value instead of
            // being set to 0.
            if (display.getWidth() != 0) {
                Const.screenwidth = display.getWidth();
            }
            StatusBarUtil.setTranslucentStatus(splashactivity.this, true);
            //创建文件 储存图片
            Tools.Creatnomediafile();
            UniqeCodeUtil.createUniqeCodeFile();
            ConnectionDetector mConnectionDetector = new ConnectionDetector(splashactivity.this);
            if (!mConnectionDetector.isConnectingToInternet()) {
                mydialogWuwang("没有发现网络连接，\r\n请连接网络后再启动本程序！", "确定", "");
            } else {
                new GetUcPublickey().get(new ApiListener() {
                    @Override
                    public void success(ApiUtil apiClass) {
                        // Nesting the WMS key request inside the UC success callback means both
                        // keys are loaded before the version check starts.
                        new GetWmsPublickey().get(new ApiListener() {
                            @Override
                            public void success(ApiUtil apiClass) {
                                getversionData();
                            }

                            @Override
                            public void failure(ApiUtil apiClass) {
                                mydialogWuwang("网络连接失败，\r\n请连接网络后再启动本程序！", "确定", "");
                            }
                        });
                    }

                    @Override
                    public void failure(ApiUtil apiClass) {
                        mydialogWuwang("网络连接失败，\r\n请连接网络后再启动本程序！", "确定", "");
                    }
                });
            }
        }
    }

    /**
     * Returns true when the server's lasttime differs from the value saved under MMKV "lasttime",
     * and ucGjUserAuth then treats the login as expired. An empty server value gives false. No
     * saved value with a non-empty server value gives true. With "A" saved, server "B" gives true
     * and server "A" gives false. Any exception gives false.
     */
    private boolean compareLast(String lasttime) {
        boolean bj = false;
        try {
            if (StringUtils.isEmpty(lasttime)) {
                bj = false;
            } else {
                String myMobile = MMKVUtils.getString("lasttime");
                if (StringUtils.isEmpty(myMobile)) {
                    if (StringUtils.isEmpty(lasttime)) {
                        bj = false;
                    } else {
                        bj = true;
                    }
                } else {
                    bj = !lasttime.equals(myMobile);
                }
            }
        } catch (Exception e) {
            bj = false;
        }
        return bj;
    }

    /**
     * Picks the lookup key. A non-empty UserId wins and is sent encrypted as "ensecid"; otherwise
     * a non-empty id is sent as "ensid". With neither, the main screen opens with no login steps.
     */
    private void getUserStatus() {
        if (StringUtils.isNotEmpty(Const.gz_userinfo.UserId)) {
            checkTokenThenAuth("ensecid", AESHelper.encrypt(Const.gz_userinfo.UserId));
        } else if (StringUtils.isNotEmpty(Const.gz_userinfo.id)) {
            checkTokenThenAuth("ensid", AESHelper.encrypt(Const.gz_userinfo.id));
        } else {
            openMianActivity();
        }
    }

    /**
     * 先判断 token 状态，再决定走后续流程
     *
     * @param loginTitle 登录用的 ucLoginTitle (ensid / ensecid)
     * @param userId     加密后的用户ID
     */
    private void checkTokenThenAuth(String loginTitle, String userId) {
        if (Const.uc_token != null && !StringUtils.isEmpty(Const.uc_token.getAccess_token())) {

            // Expiry is the acquire time in ms plus the period in seconds. For example,
            // access_date 1,000,000 with expires_in "7200" expires after 8,200,000 ms.
            boolean tokenExpired = isTokenExpired(
                    Const.uc_token.getAccess_date(),
                    Const.uc_token.getExpires_in());

            if (tokenExpired) {
                // token 过期，判断 refresh_token 是否也过期
                boolean refreshExpired = isTokenExpired(
                        Const.uc_token.getRefresh_date(),
                        "2592000"); // refresh_token 有效期 30 天

                if (refreshExpired) {
                    // 两个都过期，下线
                    showKickedOfflineDialog();
                } else {
                    // token 过期但 refresh_token 还有效，流程不变
                    getUserInfo(loginTitle, userId);
                }
            } else {
                // token 未过期，验证 token 有效性
                new UcVerifyToken().get(new ApiListener() {
                    @Override
                    public void success(ApiUtil apiClass) {
                        // token 有效，正常流程
                        getUserInfo(loginTitle, userId);
                    }

                    @Override
                    public void failure(ApiUtil apiClass) {
                        // token 异常，下线
                        showKickedOfflineDialog();
                    }
                });
            }
        } else {
            // token 数据不存在，流程不变
            getUserInfo(loginTitle, userId);
        }
    }

    /**
     * 判断 token 或 refresh_token 是否已过期
     *
     * @param acquireTime 获取时间
     * @param validSecond 有效期（秒）
     * @return true=已过期
     */
    private boolean isTokenExpired(Long acquireTime, String validSecond) {
        // A null or zero acquire time, or an empty period, counts as already expired.
        if (acquireTime == null || acquireTime == 0 || StringUtils.isEmpty(validSecond)) {
            return true;
        }
        try {
            // The seconds are scaled to milliseconds, so "2592000" adds 2,592,000,000 ms. A
            // non-numeric period throws and is also reported as expired.
            long expireMs = acquireTime + (Long.parseLong(validSecond) * 1000L);
            return System.currentTimeMillis() > expireMs;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 弹出下线弹窗："退出"关闭页面，"重新登录"进入主页，均清除登录信息
     */
    private void showKickedOfflineDialog() {
        // 防止 Activity 已销毁时弹窗
        if (isFinishing() || isDestroyed()) return;
        // All three buttons call UserUtils.logOut. Only the right button goes on to the main
        // screen; the other two finish the activity.
        MyDialog mydialog = new MyDialog(splashactivity.this, R.style.MyDialog, "您的账号已在其他设备登录，请重新登录", "退出", "重新登录", new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(final Dialog dia) {
                dia.dismiss();
                // 点击退出，清除登录信息并关闭页面
                UserUtils.logOut();
                finish();
            }

            @Override
            public void onRightBtnClick(Dialog dia) {
                dia.dismiss();
                UserUtils.logOut();
                openMianActivity();
            }

            @Override
            public void onguanbiBtnClick(Dialog dia) {
                dia.dismiss();
                UserUtils.logOut();
                finish();
            }
        });
        mydialog.setNoFanhui();
        mydialog.show();
    }

    /**
     * Posts a one-entry map {ucLoginTitle: ensid} to GetGjUserApi. If Const.gz_userinfo.fromJson
     * accepts the response, the user is stored through UserUtils.logIn and the response's "ascmap"
     * string goes to ucGjUserAuth. A null or rejected response, or a failed request, shows the
     * expired-login dialog.
     */
    private void getUserInfo(String ucLoginTitle, String ensid) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put(ucLoginTitle, ensid);
        new GetGjUserApi(param).wmspost(new ApiListener() {
            @Override
            public void success(ApiUtil apiClass) {
                GetGjUserApi api = (GetGjUserApi) apiClass;
                JSONObject jsonObject = api.mResponse;
                if (jsonObject != null && Const.gz_userinfo.fromJson(jsonObject)) {
                    UserUtils.logIn(Const.gz_userinfo);
                    ucGjUserAuth(jsonObject.optString("ascmap"));
                } else {
                    logErrDialog();
                }
            }


            @Override
            public void failure(ApiUtil apiClass) {
                logErrDialog();
            }
        });

    }

    /**
     * With no user id, the auth step is skipped. Otherwise, a UC auth response whose lasttime
     * differs from the saved one shows the expired-login dialog. A matching response replaces
     * Const.uc_token and then fetches the WMS token. Request failures and exceptions, such as a
     * null mResponse, open the main screen instead.
     */
    private void ucGjUserAuth(String ascmap) {
        try {
            if (StringUtils.isEmpty(Const.gz_userinfo.id)) {
                openMianActivity();
            } else {
                new UcGjUserAuth(ascmap).urlencoded(new ApiListener() {
                    @Override
                    public void success(ApiUtil apiClass) {
                        try {
                            UcGjUserAuth api = (UcGjUserAuth) apiClass;
                            if (compareLast(api.mResponse.getLasttime())) {
                                logErrDialog();
                            } else {
                                Const.uc_token = api.mResponse;
                                getWmsToken();
                            }
                        } catch (Exception e) {
                            openMianActivity();
                        }
                    }

                    @Override
                    public void failure(ApiUtil apiClass) {
                        openMianActivity();
                    }
                });
            }
        } catch (Exception e) {
            openMianActivity();
        }
    }

    /**
     * The flow always ends in openMianActivity; Const.wms_token is only overwritten on success.
     */
    private void getWmsToken() {
        new WmsGjUserAuth().wmspost(new ApiListener() {
            @Override
            public void success(ApiUtil apiClass) {
                Const.wms_token = ((WmsGjUserAuth) apiClass).mResponse;
                openMianActivity();
            }

            @Override
            public void failure(ApiUtil apiClass) {
                openMianActivity();
            }
        });

    }

    /**
     * On success this only stores Const.wms_token and does not navigate; only failure opens the
     * main screen.
     */
    private void getucToWmsToken() {
        new UcToWmsToken().wmspost(new ApiListener() {
            @Override
            public void success(ApiUtil apiClass) {
                Const.wms_token = ((UcToWmsToken) apiClass).mResponse;
            }

            @Override
            public void failure(ApiUtil apiClass) {
                openMianActivity();
            }
        });

    }

    /**
     * Unlike showKickedOfflineDialog, the exit and close buttons finish without logging out. Only
     * the re-login button clears the login and opens the main screen. The guard stops a dialog
     * from being shown on a finishing or destroyed activity.
     */
    private void logErrDialog() {
        if (isFinishing() || isDestroyed()) return;
        MyDialog mydialog = new MyDialog(splashactivity.this, R.style.MyDialog, "当前登录已过期请重新登录", "退出", "重新登录", new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(final Dialog dia) {
                dia.dismiss();
                finish();
            }

            @Override
            public void onRightBtnClick(Dialog dia) {
                dia.dismiss();
                UserUtils.logOut();
                openMianActivity();
            }

            @Override
            public void onguanbiBtnClick(Dialog dia) {
                dia.dismiss();
                finish();
            }
        });
        mydialog.setNoFanhui();
        mydialog.show();
    }

    /**
     * Const.APP_USE equal to "ccpad" selects CcPadMainActivity; any other value selects
     * NewFragment_Mainactivity. Finishing removes the splash from the back stack.
     */
    private void openMianActivity() {
        if ("ccpad".equals(Const.APP_USE)) {
            Intent intent = new Intent(splashactivity.this, CcPadMainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(splashactivity.this, NewFragment_Mainactivity.class);
            startActivity(intent);
        }
        finish();

    }

    /**
     * 检查更新app
     */
    private void getversionData() {
        // A null response goes straight to the user check, and so does a failed request after its
        // toast.
        new GetAppVersion().ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil apiClass) {
                JSONObject data = ((GetAppVersion) apiClass).mResponse;
                if (data != null) {
                    versiondata = JSON.parseObject(data.toString(), single_versiondata.class);
                    String appversion = "13.1";
                    // softversion is compared part by part against the current version. For
                    // example, "13.2" > 13.1 shows the upgrade dialog, while anything equal,
                    // lower or unreadable goes straight to login.
                    if (isNewerVersion(data.optString("softversion"), appversion)) {
                        String title = "";
                        if (StringUtils.isNotEmpty(data.optString("softversion"))) {
                            // The parsed uptitle becomes the upgrade dialog's message.
                            title = versiondata.uptitle;
                        }
                        Mydialog_shengji(title, "确定", "取消", versiondata);

                    } else {
                        getUserStatus();
                    }
                } else {
                    getUserStatus();
                }
            }

            @Override
            public void failure(ApiUtil apiClass) {
                Tools.ShowToast("获取版本信息失败，请在app-download.example中下载安装最新版本");
                getUserStatus();

            }
        });
    }

    /**
     * Compares dot-separated numeric parts from left to right, treating a missing part as 0, and
     * returns at the first part that differs. For "13.1.1" against "13.1": 13=13, 1=1, then 1>0
     * gives true. "13.0" against "13.1" gives false at 0<1. Equal versions return false after the
     * loop, and so does any non-numeric part.
     */
    private static boolean isNewerVersion(String remote, String local) {
        try {
            String[] r = remote.trim().split("\\.");
            String[] l = local.trim().split("\\.");
            for (int i = 0; i < Math.max(r.length, l.length); i++) {
                long a = i < r.length ? Long.parseLong(r[i].trim()) : 0;
                long b = i < l.length ? Long.parseLong(l[i].trim()) : 0;
                if (a != b) return a > b;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    /**
     * 弹出升级dialog
     */

    private void Mydialog_shengji(String msg, String right, String left, single_versiondata versiondata) {
        // The left button opens Zidongshengji_Activity with the download URL, using request code
        // 1. The right and close buttons finish the activity when is_must or isMust is "1";
        // otherwise login continues through getUserStatus.
        UpdateDialog mydialog = new UpdateDialog(splashactivity.this, R.style.MyDialog, msg,
                right, left, new UpdateDialog.DialogClickListener() {

            @Override
            public void onLeftBtnClick(final Dialog dia) {
                dia.dismiss();
                Intent intent = new Intent(splashactivity.this, Zidongshengji_Activity.class);
                intent.putExtra("downURL", versiondata.url);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onRightBtnClick(Dialog dia) {
                dia.dismiss();
                if ("1".equals(splashactivity.this.versiondata.is_must) || "1".equals(splashactivity.this.versiondata.isMust)) {
                    finish();
                } else {
                    getUserStatus();
                }
            }

            @Override
            public void onguanbiBtnClick(Dialog dia) {
                dia.dismiss();
                if ("1".equals(splashactivity.this.versiondata.is_must) || "1".equals(splashactivity.this.versiondata.isMust)) {
                    finish();
                } else {
                    getUserStatus();
                }
            }
        });
        mydialog.show();

    }

    /**
     * 弹出提示dialog，任一按钮关闭页面
     */
    private void mydialogWuwang(String msg, String right, String left) {
        if (isFinishing() || isDestroyed()) return;
        MyDialog mydialog = new MyDialog(splashactivity.this, R.style.MyDialog, msg,
                right, left, new MyDialog.DialogClickListener() {

            @Override
            public void onLeftBtnClick(final Dialog dia) {
                dia.dismiss();
                finish();
            }

            @Override
            public void onRightBtnClick(Dialog dia) {
                dia.dismiss();
                finish();
            }

            @Override
            public void onguanbiBtnClick(Dialog dia) {
                dia.dismiss();
                finish();
            }
        });
        mydialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the upgrade screen's request, so returning from it with any result code closes
        // the splash.
        if (requestCode == 1) {
            finish();
        }
    }

}
