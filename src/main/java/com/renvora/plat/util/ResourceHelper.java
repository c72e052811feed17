/*
 * Looks up view ids and drawable ids by name, delegating to ResourceUtils.getIdentifier with type
 * "id" or "drawable".
 */
package com.renvora.plat.util;

import android.content.Context;

/**
 * 按名称取控件id、图片id（找不到时为0）
 */
public class ResourceHelper {

    public static int getId(Context context, String name) {
        return ResourceUtils.getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return ResourceUtils.getIdentifier(context, name, "drawable");
    }
}
