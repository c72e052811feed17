/*
 * Serializable description of one selected file: name, path, MIME type, add time, dimensions,
 * size, an optional Bitmap and a file list. Two entries are equal when their paths match ignoring
 * case and their addTime values match. hashCode folds the path case-insensitively in the same way,
 * so equal entries hash alike in sets and list lookups such as remove(Object).
 */
package com.renvora.fujianguanli;

import android.graphics.Bitmap;

import com.renvora.plat.util.PrintUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * @类名: wenjiandata
 * @功能描述: 多功能选择的实体，单一
 */
public class wenjiandata implements Serializable {
    /**
     * 文件名称
     */
    public String name;
    /**
     * 文件路径
     */
    public String path;
    /**
     * 文件的类型
     */
    public String mimeType;
    /**
     * 添加时间
     */
    public long addTime;
    /**
     * 照片的宽高
     */
    public int width;
    public int height;
    /**
     * 文件大小
     */
    public long size;
    /**
     * 图片
     */
    public Bitmap bitmap;

    // 判断两个照片信息的对象,是否是同一个
    public boolean equals(Object o) {
        try {
            // An argument of another type throws ClassCastException, which is logged and falls
            // back to identity comparison.
            wenjiandata other = (wenjiandata) o;
            return this.path.equalsIgnoreCase(other.path)
                    && this.addTime == other.addTime;
        } catch (ClassCastException e) {
            PrintUtils.printStackTrace(e);
        }
        return super.equals(o);
    }

    // 与equals一致: 路径忽略大小写, 加上addTime
    @Override
    public int hashCode() {
        int h = 0;
        if (path != null) {
            for (int i = 0; i < path.length(); i++) {
                // Each char is mapped through upper case and then lower case, the same folding
                // equalsIgnoreCase uses, so /A.jpg and /a.jpg hash alike.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
            }
        }
        // addTime is folded into an int the way Long.hashCode does and then combined with the path
        // hash.
        return 31 * h + (int) (addTime ^ (addTime >>> 32));
    }

    // 文件列表
    public ArrayList<File> files;

    /**
     * String fields start empty and the file list starts empty. Numeric fields stay 0 and bitmap
     * stays null.
     */
    public wenjiandata() {
        name = "";
        path = "";
        mimeType = "";
        files = new ArrayList<File>();
    }

}
