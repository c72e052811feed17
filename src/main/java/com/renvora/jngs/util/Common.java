/*
 * Static helpers: strip markup from text, start the notification service with a payload, and
 * render text as a barcode bitmap. The bitmap path picks a character-set hint, has ZXing encode
 * the text at the requested size, then converts the module matrix to black and white ARGB pixels.
 */
package com.renvora.jngs.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.renvora.jngs.dataopt.single_notify_todisplay;
import com.renvora.jngs.service.notifyService;
import com.renvora.plat.util.PrintUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 项目描述: 这其实可以算是个万能的工具类
 */
public class Common {
    public static final int BARCODE_OPT_LOGIN = 0;//用户登录


    /**
     * 正则清理掉所有的html代码段和换行符
     *
     * @param inputString
     * @return
     */
    public static String filterHtml(String inputString) {
        String htmlStr = inputString; //含html标签的字符串
        String textStr = "";
        Pattern p_script;
        Matcher m_script;
        // Matches each "<" up to the next ">", so tags with attributes are removed as a whole; a
        // "<" with no closing ">" after it is kept.
        String regEx_script = "<([^>]*)>";

        p_script = Pattern.compile(regEx_script);
        m_script = p_script.matcher(htmlStr);
        StringBuffer sb = new StringBuffer();
        boolean result1 = m_script.find();
        while (result1) {
            m_script.appendReplacement(sb, "");
            result1 = m_script.find();
        }
        m_script.appendTail(sb);//正则匹配
        // Example: "<b>a</b>\r\nb" becomes "ab". A lone "\n" is not removed, and null input throws
        // from matcher.
        textStr = sb.toString().trim().replace("\r\n", "");
        return textStr;
    }


    public static void ShowNotify(single_notify_todisplay dat) {
        Intent intent = new Intent(JngsApplication.getInstance(), notifyService.class);
        intent.setAction(notifyService.ACTION_START_NOTIFY);
        Bundle bundle = new Bundle();
        //传递通知数据
        bundle.putSerializable("com.renvora.jngs.EXTRA_NOTIFY_DATA", dat);
        intent.putExtras(bundle);
        JngsApplication.getInstance().startService(intent);
    }

    //二维码生成相关的方法
    public static Bitmap MakeQRcodeBitmap(String barcode, int bmpWidth, int bmpHeight) {
        return MakeQRcodeBitmap(barcode, BarcodeFormat.QR_CODE, bmpWidth, bmpHeight);
    }

    public static Bitmap MakeQRcodeBitmap(String barcode, BarcodeFormat barcodeFormat, int bmpWidth, int bmpHeight) {
        Hashtable<EncodeHintType, String> hst = null;
        // Both branches end up setting UTF-8, since charset names are case-insensitive.
        String enc = guessAppropriateEncoding(barcode);
        if (enc != null) {
            hst = new Hashtable<>(2);
            //设置参数，字符编码
            hst.put(EncodeHintType.CHARACTER_SET, enc);
        } else {
            hst = new Hashtable<>(2);
            //设置参数，字符编码
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        }
        //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        MultiFormatWriter writer = new MultiFormatWriter();
        Bitmap bitmap = null;
        try {
            // Encoding at the final size avoids scaling the bitmap afterwards, which would blur
            // the modules; a WriterException or bad size makes the method return null.
            BitMatrix bm = writer.encode(barcode, barcodeFormat, bmpWidth,
                    bmpHeight, hst);
            int w = bm.getWidth();
            int h = bm.getHeight();
            int[] pixels = new int[w * h];
            //下面这里按照二维码的算法， 逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (bm.get(x, y)) {
                        // Pixels are stored row-major at y * w + x: with w = 3, module (1, 2)
                        // lands at index 7. Set modules are opaque black, all others opaque white.
                        pixels[y * w + x] = 0xff000000;
                    } else {
                        pixels[y * w + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
            return null;
        }
        //返回生成的二维码图片
        return bitmap;
    }

    private static String guessAppropriateEncoding(CharSequence contents) {
        // Very crude at the moment
        for (int i = 0; i < contents.length(); i++) {
            // Returns "UTF-8" at the first char above 0xFF, which Latin-1 cannot hold; text made
            // only of Latin-1 chars returns null.
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    public static Intent openBarcode(String url, int opt)
    {
        return null;
    }
}
