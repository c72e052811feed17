/*
 * Static helpers that all reach the application Context through CwdtApplication. They post toasts
 * to the main thread and send broadcasts limited to this package. They lay out work, data, log and
 * thumb directories under the app's external files directory, falling back to internal storage,
 * and create each directory on demand. Other helpers check file types by extension, downscale
 * bitmaps and write a photo together with its thumbnail, build a loading dialog and forward push
 * tags to YxPushManager.
 */
package com.renvora.plat.util;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvora.sdnysqclient.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 平台通用工具：提示、广播、工作目录与文件名、图片压缩、加载对话框等
 */
public class Tools {

    /** 应用工作目录名（相机、裁剪、下载的文件都放在这里） */
    private static final String WORK_DIR = "sdnyfile";
    /** 清除缓存时保留的数据目录 */
    private static final String DATA_DIR = "sdnydata";
    private static final String LOG_DIR = "sdnylog";
    private static final String THUMB_DIR = "thumb";

    /**
     * Fetched on every call, so the class keeps no Context field.
     */
    private static Context appContext() {
        return CwdtApplication.getInstance().getContext();
    }

    //------------------------------------------------------------ 提示
    public static void ShowToast(String msg) {
        ShowToast(appContext(), msg);
    }

    /**
     * 可在任意线程调用，非主线程时转到主线程显示
     */
    public static void ShowToast(final Context context, final String msg) {
        // The application Context keeps the queued toast from holding an Activity; the given
        // context is used only when getApplicationContext returns null.
        final Context ctx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A toast must be created on a Looper thread, so calls from a worker thread are posted to
        // the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show());
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    //------------------------------------------------------------ 广播（只发给本应用）
    public static void SendBroadCast(Context context, String action) {
        SendBroadCast(context, action, (Bundle) null);
    }

    public static void SendBroadCast(Context context, String action, Bundle bundle) {
        Intent intent = new Intent(action);
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.sendBroadcast(intent);
    }

    /**
     * Every map entry becomes a string extra; a null map sends an empty Bundle.
     */
    public static void SendBroadCast(Context context, String action, HashMap<String, String> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        SendBroadCast(context, action, bundle);
    }

    //------------------------------------------------------------ 目录与文件
    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            // The result of mkdirs is ignored, so a failed creation still returns the File and the
            // failure shows only when a caller writes.
            dir.mkdirs();
        }
        return dir;
    }

    private static File filesRoot() {
        Context context = appContext();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; internal files are
        // used instead, and neither location needs a storage permission.
        return root != null ? root : context.getFilesDir();
    }

    /**
     * 工作目录：应用外部文件目录下的 sdnyfile（FileProvider 的 files_root/sdnyfile）
     */
    public static File getApplicationWorkDirectory() {
        return mkdirs(new File(filesRoot(), WORK_DIR));
    }

    /**
     * 旧版本放在公共存储根目录下的工作目录；不存在时为null
     */
    public static File getApplicationWorkDirectoryOld() {
        // Looks under the public storage root and only reports whether the directory exists; it
        // never creates it.
        File old = new File(Environment.getExternalStorageDirectory(), WORK_DIR);
        return old.exists() ? old : null;
    }

    /**
     * 数据目录：清除缓存（删除工作目录）时保留
     */
    public static File getApplicationWorkDirectoryData() {
        // Kept apart from WORK_DIR so that deleting the work directory leaves this data in place.
        return mkdirs(new File(filesRoot(), DATA_DIR));
    }

    public static File getApplicationLogDirectory() {
        return mkdirs(new File(filesRoot(), LOG_DIR));
    }

    /**
     * 工作目录下指定名称的文件（不创建文件）
     */
    public static File getImageFileByName(String fileName) {
        // Creates the work directory if needed but not the file itself.
        return new File(getApplicationWorkDirectory(), fileName);
    }

    /**
     * 工作目录下缩略图目录中的文件（不创建文件）
     */
    public static File getThumbImageFileByName(String fileName) {
        // Creates the work directory and then its thumb subdirectory, so thumbnail writes find
        // both present.
        return new File(mkdirs(new File(getApplicationWorkDirectory(), THUMB_DIR)), fileName);
    }

    /**
     * Android 11 起裁剪结果由系统裁剪程序写入，需放在公共图片目录下；旧的同名文件先删除，
     * 调用者以文件是否存在判断裁剪是否完成
     */
    public static File createCaiJianImageFile(String fileName) {
        // The system crop program writes here, under the public Pictures directory in a WORK_DIR
        // subfolder.
        File dir = mkdirs(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), WORK_DIR));
        File file = new File(dir, fileName);
        if (file.exists()) {
            // The result of delete is ignored; if the old file survives, a caller checking for
            // existence could mistake it for new output.
            file.delete();
        }
        return file;
    }

    /**
     * 在工作目录下创建 .nomedia，图库不扫描其中的图片
     */
    public static void Creatnomediafile() {
        // Created once and left in place; an existing .nomedia is not touched.
        File nomedia = new File(getApplicationWorkDirectory(), ".nomedia");
        try {
            if (!nomedia.exists()) {
                nomedia.createNewFile();
            }
        } catch (IOException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * 以当前时间生成文件名，例如 20240101120000123
     */
    public static String getFileCurrDateStr() {
        // Resolution is one millisecond; two calls within the same millisecond give the same name.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
    }

    private static String extension(String fileName) {
        if (fileName == null) {
            return "";
        }
        // Only the last dot counts, so "a.tar.gz" gives "gz"; the result is lower-cased, so
        // "IMG.JPG" matches "jpg".
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Needs an exact match with one of the listed extensions; a null name gives "" and matches
     * none of them.
     */
    private static boolean extIn(String fileName, String... exts) {
        String ext = extension(fileName);
        for (String e : exts) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isGraphFile(String fileName) {
        return extIn(fileName, "jpg", "jpeg", "png", "gif", "bmp", "webp");
    }

    public static boolean isAudioFile(String fileName) {
        return extIn(fileName, "mp3", "wav", "amr", "aac", "m4a", "ogg", "wma", "mid");
    }

    public static boolean isVideoFile(String fileName) {
        return extIn(fileName, "mp4", "3gp", "avi", "mov", "mkv", "wmv", "flv", "rmvb");
    }

    public static boolean isTxtFile(String fileName) {
        return extIn(fileName, "txt", "log", "xml", "json", "csv");
    }

    //------------------------------------------------------------ 图片
    /**
     * 按比例缩小到不超过 width x height（不放大）
     */
    public static Bitmap CompressImage(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The tighter dimension decides the scale: 400x300 into 120x120 gives min(0.3, 0.4) = 0.3,
        // which yields 120x90.
        float scale = Math.min((float) width / w, (float) height / h);
        if (scale >= 1.0f) {
            // No copy is made here, so a caller must compare identities before recycling, as
            // compressDZBmpToFile does.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Filtering smooths the downscaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * 把拍照的图片压缩为 JPEG（质量 80）写入文件，并把缩小到 120x120 以内的缩略图以同名写入缩略图目录
     * （getThumbImageFileByName，附件列表从那里取图）
     */
    public static void compressDZBmpToFile(Bitmap bmp, File file) {
        // A failure of the full-size write is logged, and the thumbnail is still attempted.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
        } catch (IOException e) {
            PrintUtils.printStackTrace(e);
        }
        // Returns bmp itself when it already fits within 120x120.
        Bitmap thumb = CompressImage(bmp, 120, 120);
        // The thumbnail takes the photo's file name inside the thumb directory, e.g. a.jpg goes to
        // thumb/a.jpg.
        try (FileOutputStream fos = new FileOutputStream(getThumbImageFileByName(file.getName()))) {
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
        } catch (IOException e) {
            PrintUtils.printStackTrace(e);
        }
        // Only a newly created thumbnail is recycled; bmp stays usable by the caller.
        if (thumb != bmp) {
            thumb.recycle();
        }
    }

    //------------------------------------------------------------ 界面
    /**
     * 带旋转动画的加载对话框（由调用者 show/dismiss）
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        Animation rollingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // The spin animation starts before the dialog is shown, so it is already running when the
        // dialog appears.
        spaceshipImage.startAnimation(rollingAnimation);
        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // A touch outside does not dismiss the dialog, but the back key still cancels it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        // Only the dialog_view layout from the inflated tree becomes the content, stretched to
        // fill the dialog window.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    /**
     * 让控件获得焦点
     */
    public static void setjiaodian(View view) {
        view.setFocusable(true);
        // Focusable-in-touch-mode is needed; otherwise requestFocus fails while the device is in
        // touch mode.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    //------------------------------------------------------------ 通知与推送
    public static void deleteNotifyInfo(Context context, int notifyId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels by id; if no notification with that id is showing, nothing happens.
        manager.cancel(notifyId);
    }

    /**
     * 设置推送监听的频道（标签）
     */
    public static void setBaiduTags(Context context, List<String> tags) {
        // Forwards the list and Context to YxPushManager.setTags unchanged.
        YxPushManager.setTags(context, tags);
    }

    /**
     * 删除推送监听的频道（标签）
     */
    public static void delBaiduTags(Context context, List<String> tags) {
        // Forwards the list and Context to YxPushManager.delTags unchanged.
        YxPushManager.delTags(context, tags);
    }
}
