/*
 * Resolves resource names to ids of a given type through Resources.getIdentifier, always in this
 * app's package; for example, "loading_dialog" with type "layout" yields the same id as
 * R.layout.loading_dialog.
 */
package com.renvora.plat.util;

import android.content.Context;

/**
 * 按名称取应用资源的id（找不到时为0）
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    /**
     * Package-private so that ResourceHelper can share it; a name lookup is slower than using an R
     * constant directly.
     */
    static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
