/*
 * Static helpers convert between strings and Date with SimpleDateFormat patterns, creating a new
 * formatter on each call. The parsers treat blank input as empty, judged by TextUtil.isEmpty,
 * which also treats the text "null" as empty, and return null for it. Parse failures are logged
 * through PrintUtils rather than thrown.
 */
package com.renvora.workflow.uitl;

import com.renvora.plat.util.PrintUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 *
 */
public class DateUtils {
    public static final String DEFAULT_TEMPLATE = "yyyy-MM-dd HH:mm:ss";

    public static final String DEFAULT_TEMPLATE_DAY = "yyyy-MM-dd";

    private DateUtils() {
    }

    /**
     * 以指定的模板解析字符串
     *
     * @param dateStr  日期字符串
     * @param template 日期模板
     * @return 日期对象
     */
    public static Date parse(String dateStr, String template) {
        if (TextUtil.isEmpty(dateStr)) {
            return null;
        }
        Date ret = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(template);
            ret = sdf.parse(dateStr);
        } catch (Exception ex) {
            PrintUtils.printStackTrace(ex);
        }
        // Null comes back both for blank input and when parsing throws.
        return ret;
    }

    /**
     * 格式化日期
     *
     * @param date     日期对象
     * @param template 日期模板
     * @return 日期字符串
     */
    public static String format(Date date, String template) {
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(template);
            return sdf.format(date);
        }
        // A null date formats to an empty string rather than null.
        return "";
    }

    /**
     * 以指定的模板解析字符串，并格式化为 yyyy-MM-dd
     *
     * @param dateStr  日期字符串
     * @param template 日期模板
     * @return 日期字符串，解析失败时为 null
     */
    public static String Time(String dateStr, String template) {
        // Time re-renders a parsed date with DEFAULT_TEMPLATE_DAY, dropping the time of day;
        // unlike parse, it returns null on a parse error.
        if (TextUtil.isEmpty(dateStr)) {
            return null;
        }
        Date ret = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(template);
            ret = sdf.parse(dateStr);
        } catch (Exception ex) {
            PrintUtils.printStackTrace(ex);
            return null;
        }
        if (ret != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_TEMPLATE_DAY);
            return sdf.format(ret);
        }
        return "";
    }
}
