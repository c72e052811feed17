/*
 * Small stand-in for the CornersLibrary's Glide transformation, written from this app's callers:
 * a Glide 4 BitmapTransformation that draws the image with the property's corners rounded. A
 * radius of half the shorter side or more makes a round image (the app's avatars use 500dp).
 */
package com.xiaweizi.cornerslibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class RoundCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.xiaweizi.cornerslibrary.RoundCornersTransformation";

    private final CornersProperty property;

    public RoundCornersTransformation(Context context, CornersProperty property) {
        this.property = property;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(property.getCornersRadius(), Math.min(width, height) / 2f);
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        canvas.setBitmap(null);
        return result;
    }

    private String key() {
        return ID + property.getCornersType() + property.getCornersRadius();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornersTransformation && ((RoundCornersTransformation) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
