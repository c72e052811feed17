package com.renvora.jngs.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time texts in the form the warehouse screens send and show.
 */
public class TimeUtil {

    /**
     * The current time as "yyyy/MM/dd HH:mm:ss", the form the time pickers of those screens write.
     */
    public static String getNowTime() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
    }
}
