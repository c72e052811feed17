/*
 * Downloads one image with Glide at full size, writes it as temp.png in the app work directory,
 * asks the media scanner to index it and reports the outcome through ImageDownLoadCallBack. run
 * blocks on future.get(), so it is meant for a worker thread, and the callback methods run on that
 * same thread.
 */
package com.renvora.workflow.wodeqianpi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片下载
 */
public class DownLoadImageService implements Runnable {
    private File currentFile;

    private Context context;
    private String url;
    private ImageDownLoadCallBack callBack;

    public DownLoadImageService(Context ctx, String url, ImageDownLoadCallBack callBack) {
        this.context = ctx;
        this.callBack = callBack;
        this.url = url;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            try {
                //将网络资源缓存到这里（图片不加载），可供我们手动将他转为bitmap
                FutureTarget<Bitmap> future = Glide
                        .with(context)
                        .asBitmap()
                        .load(url)
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                // get() blocks until Glide has decoded the bitmap or throws, and in that case
                // bitmap stays null.
                bitmap = future.get();

                if (bitmap != null)
                    saveImageToFallery(context, bitmap);

            } catch (Exception e) {
                PrintUtils.printStackTrace(e);
            }
        } finally {
            // bitmap is checked first because currentFile is set only by saveImageToFallery, so a
            // failed download reports failure without reading it.
            if (bitmap != null && currentFile.exists()) {
                callBack.onDownLoadSuccess(currentFile);
            } else {
                callBack.onDownLoadFailed();
            }
        }

    }

    public void saveImageToFallery(Context context, Bitmap bmp) {
        // The fixed name means every download replaces the previous file.
        currentFile = new File(Tools.getApplicationWorkDirectory() + "/temp.png");
        if (currentFile.exists()) {
            currentFile.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(currentFile);
            // PNG is lossless, so the quality value 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            PrintUtils.printStackTrace(e);
        } finally {
            try {
                if (fos != null)
                    fos.close();
                File file = new File(currentFile.getPath());
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            } catch (IOException e) {
                PrintUtils.printStackTrace(e);
            }
        }
    }

}
