/*
 * Plain stand-in for ShareSDK's one-key-share customize callback, written from this app's
 * callers (the share screens change the text and image for SMS).
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
