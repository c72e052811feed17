/*
 * Collects runtime-permission arrays and helpers that choose storage permissions by API level,
 * test whether every permission in a set is granted, open the all-files-access settings page and
 * request the notification permission. The request codes 1145 and 1146 identify the results when
 * they come back to the Activity.
 */
package com.renvora.plat.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限
 */
public class PermissionsUtils {

    /** 打开"所有文件访问权限"设置页的请求码，返回后调用者再次调用 getExternalStorageManager */
    public static final int REQUEST_EXTERNAL_STORAGE_MANAGER = 1145;
    /**
     * Request code passed with POST_NOTIFICATIONS; the result comes back in
     * onRequestPermissionsResult under this code.
     */
    public static final int REQUEST_NOTIFICATION = 1146;

    public static final String[] PER_CAMERA = {Manifest.permission.CAMERA};
    /**
     * checkPermissions needs both entries, so this set counts as granted only when fine and coarse
     * location are both allowed.
     */
    public static final String[] PER_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] PER_AUDIO = {Manifest.permission.RECORD_AUDIO};

    /**
     * 读取相册需要的权限：Android 13 起为读图片/视频，之前为读写外部存储
     */
    public static String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            // Callers check or request both entries; denying either one makes checkPermissions
            // false.
            return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Returns true only when every entry is granted; an empty array returns true.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Android 11 起没有"所有文件访问权限"时打开其设置页（请求码 1145）
     */
    public static void getExternalStorageManager(Activity activity) {
        // Does nothing below API 30 or once access is granted, so calling it again after returning
        // from settings has no effect when access is already there.
        if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            // The "package:" Uri opens the settings page for this app in particular.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_EXTERNAL_STORAGE_MANAGER);
        }
    }

    /**
     * Android 13 起申请通知权限
     */
    public static void requestNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= 33) {
            String[] perms = {"android.permission.POST_NOTIFICATIONS"};
            // Requests only when not yet granted; below API 33 nothing is done, because
            // notifications need no runtime grant there.
            if (!checkPermissions(activity, perms)) {
                ActivityCompat.requestPermissions(activity, perms, REQUEST_NOTIFICATION);
            }
        }
    }
}
