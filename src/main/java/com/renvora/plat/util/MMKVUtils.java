/*
 * Keeps string settings in a single private SharedPreferences file, which is looked up through the
 * application Context on every call. migrateFromSharedPreferences copies another preferences file
 * into this store and then empties that file.
 */
package com.renvora.plat.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 应用的键值存储（字符串）。数据保存在私有的 SharedPreferences 文件 "mmkv.default" 中；
 * 读取不存在的键得到 ""。
 */
public class MMKVUtils {

    private static final String STORE_NAME = "mmkv.default";

    private static SharedPreferences store() {
        return CwdtApplication.getInstance().getContext().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getString right
        // afterwards already sees the new value.
        store().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return store().getString(key, "");
    }

    /**
     * 把旧版本保存在 SharedPreferences(name) 中的数据全部转存（值转为字符串），然后清空旧文件
     */
    public static void migrateFromSharedPreferences(Context context, String name) {
        SharedPreferences old = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = store().edit();
        for (Map.Entry<String, ?> entry : old.getAll().entrySet()) {
            if (entry.getValue() != null) {
                // Non-string values are stored as text, e.g. Integer 5 becomes "5" and true
                // becomes "true"; entries with null values are skipped.
                editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // commit writes synchronously, so the copied data is persisted before the source file is
        // cleared on the next line.
        editor.commit();
        old.edit().clear().commit();
    }
}
