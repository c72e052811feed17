/*
 * Sets up process-wide state when the app starts. attachBaseContext initialises the utility
 * library and installs a crash handler that posts crash text. onCreate then publishes the
 * application through static fields and runs initUserData, initGlobalData and initInit in that
 * order, because each reads what the one before left in the shared Const classes. initUserData
 * moves older preferences into MMKV and restores the user, settings and push tags, initGlobalData
 * fixes server endpoints and flags, and initInit starts background services only when the stored
 * "yszc" value is "1". Each of these steps catches its own exceptions, so one failing does not
 * stop the next.
 */
package com.renvora.jngs.util;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.plat.net.OkHttpUtil;
import com.renvora.base.opt.ErrorLog;
import com.renvora.base.utils.DebuggerUtils;
import com.renvora.jngs.activity.single_gz_userinfo_data;
import com.renvora.jngs.service.notifyService;
import com.renvora.plat.data.BaseDao;
import com.renvora.plat.data.Const;
import com.renvora.plat.data.GlobalData;
import com.renvora.plat.dataopt.JsonBase;
import com.renvora.plat.service.YxSocketService;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.util.YxPushManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

public class JngsApplication extends CwdtApplication {
    /**
     * Set in onCreate and read elsewhere, for example by UserUtils for its logout broadcasts, so
     * it is null until onCreate has run.
     */
    public static Context applicationContext;
    private static JngsApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        instance = this;
        // Order matters: initUserData restores gz_userinfo and the listened channels,
        // initGlobalData copies gz_userinfo.id into curUserInfo, and initInit reads that UserId to
        // decide on the socket service.
        initUserData();
        initGlobalData();
        initInit();
        closeAndroid10Dialog();
        OkHttpUtil.init();
        DebuggerUtils.checkDebuggableInNotDebugModel(this);
    }


    private void initInit() {
        try {
            // Services start only when this stored value is exactly "1"; initUserData stores "0"
            // when no earlier value exists, so nothing starts until "1" is saved.
            String yszc = MMKVUtils.getString("yszc");
            if ("1".equals(yszc)) {
                Intent intent = new Intent(this, notifyService.class);
                startService(intent);
                // The socket service also needs a user id other than "0" and PUSH_TYPE 0; any
                // other push type leaves it stopped.
                if (!"0".equals(Const.curUserInfo.UserId)) {
                    if (com.renvora.jngs.data.Const.PUSH_TYPE == 0) {
                        Intent service3 = new Intent(this, YxSocketService.class);
                        startService(service3);
                    }
                }
            }
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }


    // 通过反射设置 mHiddenApiWarningShown 标志位，不出隐藏 API 警告弹窗
    public void closeAndroid10Dialog() {
        try {
            // Only looks up the constructor and makes it accessible; the result is discarded and
            // any failure is ignored.
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
        }

        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // Passing null works because currentActivityThread is static; the returned
            // ActivityThread is the object whose field is set below.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // If the class, method or field is absent on the running platform, the exception is
            // swallowed and startup goes on.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the utility library and crash handler are ready before any init
        // step can fail.
        Utils.init(this);

        CrashUtils.init((crashInfo, e) -> {
                    try {
                        // Each crash is wrapped under the tag "gylcrash" and posted; both
                        // callbacks are empty and any exception while posting is dropped, so
                        // reporting adds no exception of its own to the crash path.
                        ErrorLog errorLog = new ErrorLog(JngsApplication.this, "gylcrash", crashInfo);
                        errorLog.wmspost(new ApiListener() {
                            @Override
                            public void success(ApiUtil api) {
                            }

                            @Override
                            public void failure(ApiUtil api) {
                            }
                        });
                    } catch (Exception e1) {
                    }
                }
        );
    }

    private void setErrorLog(String strException) {
        try {
            File fileException = new File(Tools.getApplicationLogDirectory(), Tools.getFileCurrDateStr() + "_crash.log");
            FileWriter fw = new FileWriter(fileException);
            fw.write(strException);
            fw.close();
        } catch (Exception e) {
        }
    }

    private void initX5() {
        try {
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    LogUtil.d("app", "X5内核加载成功");
                }

                @Override
                public void onViewInitFinished(boolean b) {
                    LogUtil.d("app", " onViewInitFinished is " + b);
                }
            };

            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int i) {
                    LogUtil.d("app", "X5内核下载完成");
                }

                @Override
                public void onInstallFinish(int i) {
                    LogUtil.d("app", "X5内核安装完成");
                }

                @Override
                public void onDownloadProgress(int i) {
                    LogUtil.d("app", "X5内核下载进度:" + i);
                }
            });

            //x5内核初始化接口
            HashMap<String, Object> map = new HashMap<>();
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);
            QbSdk.initTbsSettings(map);

            QbSdk.setDownloadWithoutWifi(true); // 允许非wifi条件下载
            QbSdk.initX5Environment(instance, cb);
        } catch (Exception e) {
        }
    }

    private void initUserData() {
        try {
            BaseDao.getDataBase(this);
            com.renvora.jngs.data.BaseDao.getDataBase(this);
            String yszc = MMKVUtils.getString("yszc");
            // An empty "yszc" in MMKV means the store has not been moved yet. If the older shared
            // data holds a non-empty "yszc", the "LoginInfo" preferences move into MMKV and
            // shop_type (default "1") is copied out of "dingyue", which is then cleared; otherwise
            // "0" is written so this check is skipped next start.
            if (StringUtils.isEmpty(yszc)) {
                Object object = GlobalData.getSharedData("yszc");
                if (StringUtils.isNotEmpty(object.toString())) {
                    MMKVUtils.migrateFromSharedPreferences(instance, "LoginInfo");
                    String shopType = SPUtils.getInstance("dingyue").getString("shop_type", "1");
                    MMKVUtils.putString("shop_type", shopType);
                    SPUtils.getInstance("dingyue").clear();
                } else {
                    MMKVUtils.putString("yszc", "0");
                }
            }

            String userinfo_gz = MMKVUtils.getString("userinfo_gz");
            // Runs only when UserUtils.logIn stored a JSON string; logOut stores "", which skips
            // this block.
            if (StringUtils.isNotEmpty(userinfo_gz)) {
                single_gz_userinfo_data info = new single_gz_userinfo_data();
                info.fromJsonStr(userinfo_gz);
                com.renvora.jngs.data.Const.gz_userinfo = info;
                Const.curUserInfo.OrganizationId = info.organizationid;
                Const.curUserInfo.UserId = info.id;
                // The contains check keeps each channel in the list once, so repeated starts add
                // no duplicate push tags.
                if (!Const.TS_Listend_Channels.contains(info.id)) {
                    Const.TS_Listend_Channels.add(info.id);
                }
                // 恢复 UC Token
                UserUtils.restoreUcToken();
            }

            String pushtype = MMKVUtils.getString("pushtype");
            // The three settings follow one rule: a stored value is copied into the app Const,
            // while a missing one is stored as a default ("1", "1", "0") and the Const field keeps
            // its compiled value for this run.
            if (StringUtils.isNotEmpty(pushtype)) {
                com.renvora.jngs.data.Const.pushtype = pushtype;
            } else {
                MMKVUtils.putString("pushtype", "1");
            }

            String personalitytype = MMKVUtils.getString("personalitytype");
            if (StringUtils.isEmpty(personalitytype)) {
                MMKVUtils.putString("personalitytype", "1");
            } else {
                com.renvora.jngs.data.Const.personalitytype = personalitytype;
            }

            String liuyanpingbi = MMKVUtils.getString("liuyanpingbi");
            if (StringUtils.isEmpty(liuyanpingbi)) {
                MMKVUtils.putString("liuyanpingbi", "0");
            } else {
                com.renvora.jngs.data.Const.liuyanpingbi = liuyanpingbi;
            }

            //增加默认用户 pubuser 的监听
            if (!Const.TS_Listend_Channels.contains("pubuser")) {
                Const.TS_Listend_Channels.add("pubuser");
            }

            YxPushManager.setTags(this, Const.TS_Listend_Channels);

        } catch (Exception ignored) {

        }
    }

    /**
     * 初始化版本相关设置
     */
    @Override
    public void initGlobalData() {
        try {
            // Fixed endpoints and flags for the shared platform Const; the upload server values
            // come from the app's own Const.
            Const.setBaseUrl("https://app.example");
            Const.setUcUrl("https://uc.example"); //UC服务base URL

            Const.setOaUrl("https://app.example/oainterface");
            Const.strAppId = "APP_ID_PLACEHOLDER";
            Const.SERVER_ADDR = "203.0.113.37";
            Const.SERVER_PORT = 1005;
            Const.UPLOAD_SERVER_IP = com.renvora.jngs.data.Const.UPLOAD_SERVER_IP;
            Const.UPLOAD_SERVER_PORT = com.renvora.jngs.data.Const.UPLOAD_SERVER_PORT;
            Const.isDebug = false;
            JsonBase.isUseEncode = true;
            // An exception in any assignment skips those after it, including the random string.
            Const.curUserInfo.UserId = com.renvora.jngs.data.Const.gz_userinfo.id;
            com.renvora.jngs.data.Const.JAVA_RANDOM_STRING = getRandomString();
        } catch (Exception ignore) {

        }
    }

    /**
     * Builds a 16-character string from a 48-character alphabet with SecureRandom; nextInt(48)
     * gives 0 to 47, so every index is valid, e.g. a draw of 0 appends 'A' and 47 appends '8'.
     */
    public static String getRandomString() {
        try {
            String str = "ABCDEFGHJKMNPQRSTWXYZabcdefhijkmnprstwxyz2345678";
            Random random = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                int number = random.nextInt(48);
                sb.append(str.charAt(number));
            }
            return sb.toString();
        } catch (Exception e) {
            return "wbFWYhMiiTTtjeB8";
        }
    }

    public static JngsApplication getInstance() {
        // Returns the object captured in onCreate; before that it hands back a new, unattached
        // instance rather than null.
        return instance == null ? new JngsApplication() : instance;
    }
}
