package com.renvora.plat.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片处理：圆角、按尺寸解码、缩略图、保存，以及把相册返回的 Uri 转成工作目录下的文件
 */
public class ImageUtils {

    /**
     * 圆角图片，roundPx 为圆角半径（像素），大于边长一半时为圆形
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        // ARGB_8888 has an alpha channel, so the area outside the rounded rectangle can stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        // Draws the opaque rounded-rectangle mask; with a 100x100 bitmap and roundPx 50 the mask
        // is a circle.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the mask is already opaque, so the bitmap's
        // corners are cut away.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 按目标高宽取采样率解码图片文件，文件无法解码时为null
     */
    public static Bitmap compressBmpbyFile(File file, int reqHeight, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outHeight and outWidth and allocates no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int inSampleSize = 1;
        // Subsampling happens only when both targets are positive and the image is larger in at
        // least one dimension; otherwise the image is decoded at full size.
        if (reqHeight > 0 && reqWidth > 0 && (options.outHeight > reqHeight || options.outWidth > reqWidth)) {
            int heightRatio = Math.round((float) options.outHeight / (float) reqHeight);
            int widthRatio = Math.round((float) options.outWidth / (float) reqWidth);
            // The smaller ratio keeps the result at least about as large as the request in the
            // tighter dimension. Example: a 3000x4000 image (height x width) with an 800x800
            // target gives round(3.75)=4 and 5, so 4. The decoder may round a value down to a
            // power of two, so 5 behaves like 4.
            inSampleSize = Math.max(1, Math.min(heightRatio, widthRatio));
        }
        options.inSampleSize = inSampleSize;
        // This flag must be cleared; otherwise the second decode would again return only bounds
        // and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * 把图片文件按 quality 重新压缩为 JPEG 写入 dstFile（可与源文件相同）
     */
    public static boolean compressBmpFile(File srcFile, File dstFile, int quality) {
        // The whole image is decoded before the output stream opens, so dstFile may be srcFile:
        // opening the stream truncates the file only after it has been read.
        Bitmap bitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath());
        if (bitmap == null) {
            return false;
        }
        try (OutputStream os = new FileOutputStream(dstFile)) {
            // quality runs from 0 to 100; the return value tells whether the encoder succeeded.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        } catch (IOException e) {
            PrintUtils.printStackTrace(e);
            return false;
        }
    }

    /**
     * 按比例缩小到不超过 width x height
     */
    public static Bitmap getBmpThumb(Bitmap bitmap, int width, int height) {
        // Scaling keeps the aspect ratio and never enlarges the image; a smaller bitmap comes back
        // as the same instance.
        return Tools.CompressImage(bitmap, width, height);
    }

    /**
     * 保存为 PNG 文件
     */
    public static boolean saveBitmapTofile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        try (OutputStream os = new FileOutputStream(path)) {
            // PNG is lossless, so the encoder ignores the quality value of 100.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            PrintUtils.printStackTrace(e);
            return false;
        }
    }

    /**
     * 视频第一帧的缩略图
     */
    public static Bitmap getVideoThumb(String path) {
        // The platform returns null when it cannot read the video.
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * 相册等返回的 Uri 对应的文件：file:// 直接取路径，content:// 复制到工作目录
     */
    public static File getfileFromURI(Activity activity, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // The copy is named timestamp + "_" + display name, e.g. "20240101120000123_photo.jpg";
        // the millisecond prefix keeps repeated picks of the same file apart. Returns null when
        // the copy fails.
        return copyFile(activity, uri, Tools.getImageFileByName(Tools.getFileCurrDateStr() + "_" + displayName(activity, uri)));
    }

    /**
     * Returns exactly what getfileFromURI returns.
     */
    public static File getImgFileFromURI(Activity activity, Uri uri) {
        return getfileFromURI(activity, uri);
    }

    /**
     * 把 Uri 的内容复制到 dest，失败时为null
     */
    public static File copyFile(Activity activity, Uri uri, File dest) {
        // Both streams are closed by try-with-resources, even when a read or write fails.
        try (InputStream is = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return dest;
        } catch (Exception e) {
            // Any failure returns null, and dest may be left partly written.
            PrintUtils.printStackTrace(e);
            return null;
        }
    }

    private static String displayName(Activity activity, Uri uri) {
        String name = null;
        // Only the display-name column is requested, and it is read from the first row.
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
        // Falls back to "image.jpg" when there is no row, the name is null or empty, or the query
        // throws.
        return StringUtils.isEmpty(name) ? "image.jpg" : name;
    }
}
