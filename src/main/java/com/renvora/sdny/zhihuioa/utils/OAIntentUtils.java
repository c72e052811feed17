/*
 * Turns a source string from menus or links into an opened screen, and the first branch that
 * matches ends the call. A source containing the statistics-report marker opens a report web page
 * built from the current user id and the current time. A source starting with http opens in
 * Web_public_Activity. Anything else is read as a class name, optionally followed by extras after
 * a question mark. The three-argument form adds a check on the title for the scrap report and
 * passes the caller's title on to web pages.
 */
package com.renvora.sdny.zhihuioa.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

public class OAIntentUtils {

    private final static String TAG = "OAIntentUtils";

    public static void start(Context activity, String source) {
        LogUtil.i(TAG, "start: " + source);
        if (TextUtils.isEmpty(source)) {
            return;
        }
        if (source.contains("统计报表")) {
            // Appending the current time in milliseconds makes each opening's URL differ, e.g. two
            // calls one second apart carry values 1000 apart.
            String url = "https://portal.example/oainterface/report/yujing_phone.html?uid=" + Const.gz_userinfo.id + "&ramdom=" + TimeUtils.getNowMills();
            Intent i = new Intent(activity, Web_public_Activity.class);
            i.putExtra("URL", url);
            i.putExtra("TITLE", "统计报表");
            activity.startActivity(i);
            return;
        }

        if (source.startsWith("http")) {
            Intent i = new Intent(activity, Web_public_Activity.class);
            i.putExtra("URL", source);
            // This overload has no title, so a single space is sent as the page title.
            i.putExtra("TITLE", " ");
            activity.startActivity(i);
            return;
        }

        try {
            // Example: "com.a.B?x=1:y" splits into "com.a.B" and "x=1:y", giving extras x="1" and
            // y="". Pairs are separated by colons, and a key without '=' gets an empty string.
            String[] args = source.split("[?]");
            // The name must be fully qualified. An unknown class is only logged, and no screen
            // opens.
            Class<?> cls = Class.forName(args[0]);
            Intent i = new Intent(activity, cls);
            if (args.length > 1) {
                String pras = args[1];
                String[] arrays = pras.split(":");
                for (String array : arrays) {
                    String[] ds = array.split("=");
                    // Only the text between the first and second '=' is kept, so "k=a=b" stores
                    // k="a".
                    i.putExtra(ds[0], ds.length > 1 ? ds[1] : "");
                }
            }
            activity.startActivity(i);
        } catch (ClassNotFoundException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * 打开网址或"类名?键=值:键=值"形式的页面
     */
    public static void start(Context activity, String source, String title) {
        LogUtil.i(TAG, "start: " + source);
        if (TextUtils.isEmpty(source)) {
            return;
        }

        if (source.contains("统计报表")) {
            String url = "https://portal.example/oainterface/report/yujing_phone.html?uid=" + Const.gz_userinfo.id + "&ramdom=" + TimeUtils.getNowMills();
            Intent i = new Intent(activity, Web_public_Activity.class);
            i.putExtra("URL", url);
            i.putExtra("TITLE", "统计报表");
            activity.startActivity(i);
            return;
        }

        // This branch tests the title rather than the source, and it runs after the statistics
        // check, so a source holding the statistics marker takes precedence.
        if (title.contains("废旧报表")) {
            String url = "https://portal.example/oainterface/xianzhiMarket/report_app/index.html?uid=" + Const.gz_userinfo.id;
            Intent i = new Intent(activity, Web_public_Activity.class);
            i.putExtra("URL", url);
            i.putExtra("TITLE", "废旧报表");
            activity.startActivity(i);
            return;
        }

        if (source.startsWith("http")) {
            Intent i = new Intent(activity, Web_public_Activity.class);
            i.putExtra("URL", source);
            i.putExtra("TITLE", title);
            activity.startActivity(i);
            return;
        }

        // Same class-name parsing as the two-argument overload, with the same silent result for an
        // unknown class.
        try {
            String[] args = source.split("[?]");
            Class<?> cls = Class.forName(args[0]);
            Intent i = new Intent(activity, cls);
            if (args.length > 1) {
                String pras = args[1];
                String[] arrays = pras.split(":");
                for (String array : arrays) {
                    String[] ds = array.split("=");
                    i.putExtra(ds[0], ds.length > 1 ? ds[1] : "");
                }
            }
            activity.startActivity(i);
        } catch (ClassNotFoundException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
