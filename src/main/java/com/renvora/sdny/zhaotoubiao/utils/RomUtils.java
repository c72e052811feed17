package com.renvora.sdny.zhaotoubiao.utils;

import android.os.Build;

/**
 * Which phone maker's system the app runs on, for the places where one behaves differently
 * (Huawei's crop screen, for example, does not take a 1:1 aspect).
 */
public class RomUtils {

    public static boolean isHuawei() {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        return (manufacturer != null && (manufacturer.equalsIgnoreCase("huawei") || manufacturer.equalsIgnoreCase("honor")))
                || (brand != null && (brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("honor")));
    }
}
