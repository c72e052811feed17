package com.renvora.sdny.newui.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renvora.plat.util.Tools;

/**
 * Opens a link of another app's scheme (alipays://, weixin://, ...) in that app.
 */
public class AppUtils {

    /**
     * Starts the app that handles the url; when none is installed, a toast names the app.
     */
    public static void openAppByUrl(Context context, String url, String appName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Tools.ShowToast(context, "未安装" + appName + "，无法打开");
        }
    }
}
