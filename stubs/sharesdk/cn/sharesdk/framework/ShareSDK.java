/*
 * Plain stand-in for ShareSDK's entry point, written from this app's callers (SdkUtils,
 * LoginActivity, the share screens). It keeps the platform settings it is given and hands out
 * one Platform per name. No platform's sign-in passes unless a test's own call gives its answer
 * (setUserInfoAnswer).
 */
package cn.sharesdk.framework;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ShareSDK {
    static final List<String> NAMES = Arrays.asList(Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, ShortMessage.NAME);

    private static final HashMap<String, HashMap<String, Object>> devInfo = new HashMap<>();
    private static final HashMap<String, Platform> platforms = new HashMap<>();
    static final HashMap<String, HashMap<String, Object>> userInfoAnswers = new HashMap<>();

    public static void setPlatformDevInfo(String name, HashMap<String, Object> info) {
        devInfo.put(name, info);
    }

    public static HashMap<String, Object> getPlatformDevInfo(String name) {
        return devInfo.get(name);
    }

    public static synchronized Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null && NAMES.contains(name)) {
            p = new Platform(name);
            platforms.put(name, p);
        }
        return p;
    }

    /** The names of the platforms a share can go to. */
    public static List<String> getPlatformNames() {
        return NAMES;
    }

    /**
     * A test's own call: the user info that the named platform's sign-in (showUser) answers with;
     * null takes it back, so the sign-in fails again.
     */
    public static void setUserInfoAnswer(String name, HashMap<String, Object> userInfo) {
        if (userInfo == null) {
            userInfoAnswers.remove(name);
        } else {
            userInfoAnswers.put(name, userInfo);
        }
    }
}
