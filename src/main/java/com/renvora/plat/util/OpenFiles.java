package com.renvora.plat.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 生成用其他应用打开本地文件的 Intent（按扩展名确定类型）
 */
public class OpenFiles {

    public static Intent openFile(String filePath) {
        Context context = CwdtApplication.getInstance().getContext();
        File file = new File(filePath);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // "a.PDF" gives "pdf", and a name without a dot gives "".
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the intent be started from a non-Activity Context, such as the application
        // Context used here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // 与清单中 FileProvider 的 authority（包名.provider）一致
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            // Without this grant the receiving app could not read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        return intent;
    }
}
