/*
 * Plain stand-in for ShareSDK's one-key share, written from this app's callers. There is no
 * platform to share to here: show() prepares what each platform the user could pick would get
 * (only the set one when setPlatform was called), runs the customize callback on it as the share
 * grid would, and keeps the result (getShown), one map per platform with its name under
 * "platform".
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class OnekeyShare {
    private static final List<HashMap<String, Object>> shown = Collections.synchronizedList(new ArrayList<HashMap<String, Object>>());

    private final HashMap<String, Object> params = new HashMap<>();
    private String platform;
    private boolean ssoDisabled;
    private ShareContentCustomizeCallback callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        List<String> targets = platform != null ? Collections.singletonList(platform) : ShareSDK.getPlatformNames();
        for (String name : targets) {
            Platform.ShareParams sp = new Platform.ShareParams(new HashMap<>(params));
            if (callback != null) {
                callback.onShare(ShareSDK.getPlatform(name), sp);
            }
            sp.toMap().put("platform", name);
            shown.add(sp.toMap());
        }
    }

    /** What show() prepared, oldest first. */
    public static List<HashMap<String, Object>> getShown() {
        return new ArrayList<>(shown);
    }
}
