/*
 * Converts between strings and Date values using SimpleDateFormat patterns, such as the timestamp
 * and day-only templates defined here. Blank input parses to null and a null Date formats to an
 * empty string, so callers must check for these values rather than catch exceptions.
 */
package com.renvora.uitl;

import com.renvora.plat.util.PrintUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间工具类
 */
public class DateUtils {
    /**
     * 默认的时间格式：
     */
    public static final String DEFAULT_TEMPLATE = "yyyy-MM-dd HH:mm:ss";
    public static final String DEFAULT_TEMPLATE_DAY="yyyy-MM-dd";
    private DateUtils() {

    }

    /**
     * 解析日期
     *
     * @param value    被解析的值
     * @param template 模板
     * @return java.util.Date
     */
    public static Date parse(String value, String template) {
        // isEmpty also treats whitespace-only text and the word "null" as empty.
        if (TextUtil.isEmpty(value)) {
            return null;
        }
        Date date = null;
        try {
            // A new formatter is built for each call, so no instance is shared between threads.
            // Text that fails to parse is logged and returns null.
            date = new SimpleDateFormat(template).parse(value);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
        return date;
    }

    /**
     * 格式化时间
     *
     * @param value    被格式化的值
     * @param template 模板
     * @return java.lang.String
     */
    public static String format(Date value, String template) {
        if (value == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(template);
        return format.format(value);
    }


}
