/*
 * Converts between Date and yyyy-MM-dd text. Each call creates a fresh SimpleDateFormat, so calls
 * on different threads share no formatter state.
 */
package com.renvora.plat.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期（yyyy-MM-dd）与字符串的转换
 */
public class TimeUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(date);
    }

    public static Date parseDate(String str) throws ParseException {
        // Parsing reads a leading date and ignores trailing text, so "yyyy-MM-dd HH:mm" input
        // gives midnight of that day in the default time zone; text without a date at the start
        // throws ParseException.
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(str);
    }
}
