/*
 * Maps an index to one of eight fixed hex color strings, falling back to a random entry when the
 * index is out of range.
 */
package com.renvora.jngs.util;

import java.util.Random;

/**
 * 项目描述: 生成随机颜色值
 */
public class ColorUtils {

    /**
     * 生成随机颜色值 根据角标匹配颜色
     */
    public static String suijicolor(int i) {
        String[] arrayColor = new String[]{"#4A9EFF", "#39D0AE", "#F98391", "#D8B474", "#C79EFE", "#FEBB50","#F69581", "#39D0AE"};
        Random random = new Random();
        //颜色的生成范围为 0-7 (包括 0 和 7)
        int num = random.nextInt(8);
        String c = arrayColor[num];
        try {
            // In-range indexes win: i = 2 gives "#F98391". For i = 8 or i = -1, the out-of-bounds
            // exception is swallowed and the random pick from above is kept.
            c = arrayColor[i];
        }catch (Exception e){

        }
        return c;
    }
}
