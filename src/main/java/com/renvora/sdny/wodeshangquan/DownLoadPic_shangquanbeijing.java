package com.renvora.sdny.wodeshangquan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.renvora.plat.util.DownLoadRollingPicTask;

import java.io.File;

/**
 * Sets a downloaded image as a LinearLayout's background. No ImageView is passed to the base task.
 */
public class DownLoadPic_shangquanbeijing extends DownLoadRollingPicTask {
    private LinearLayout lin_beijing;
    /**
     * Static so bitmap2Drawable can reach resources. It holds the context of the most recently
     * created task.
     */
    private static Context mContext;

    public DownLoadPic_shangquanbeijing(Context context, String uri, LinearLayout lin) {
        super(context, uri, null);
        this.lin_beijing = lin;
        mContext = context;
    }

    @Override
    protected void onPostExecute(File result) {

        if (result == null || !result.exists())
            return;
        Bitmap thumBitmap = ImageUtils.getBitmap(result.getAbsolutePath());
        if (thumBitmap == null) {
            // 图片读取失败，删除由于一系列原因错存的文件
            result.delete();
        } else {
            // 将Bitmap设置为背景
            lin_beijing.setBackgroundDrawable(bitmap2Drawable(thumBitmap));
        }
    }

    /** * bitmap转为drawable * */
    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(mContext.getResources(), bitmap);
    }


}
