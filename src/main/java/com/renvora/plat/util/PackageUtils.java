/*
 * Reads one meta-data value of the application element in the manifest through PackageManager.
 */
package com.renvora.plat.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取应用清单中的 meta-data
 */
public class PackageUtils {

    /**
     * application 下 meta-data 的值（数字也转为字符串）；没有时为 ""
     */
    public static String getMetaValue(Context context, String name) {
        try {
            // GET_META_DATA is required; without it info.metaData is null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(name) != null) {
                // Numeric meta-data is stored as a number in the Bundle, so 123 is returned as
                // "123".
                return String.valueOf(metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            PrintUtils.printStackTrace(e);
        }
        // A missing key, a missing bundle or a failed lookup all give "".
        return "";
    }
}
