/*
 * Parses date strings written with slashes or dashes into Date objects, reformats them, splits a
 * Date into text fields, and measures spans between dates. The parsers try fixed patterns from the
 * most to the least detailed and return the first success, or null when none matches. The
 * breakdown methods split a millisecond difference into days, hours, minutes and seconds the same
 * way, and return null when the seconds part is -1 (or below, for the hour-minute variant). Each
 * formatting method creates its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.renvora.sdny.shichang.utils;

import com.blankj.utilcode.util.TimeUtils;
import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.shichang.model.MarketDateBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeHelper {
    private static final String TAG = "TimeHelper";

    /**
     * 获取日期
     *
     * @param status
     * @return Date
     */
    public static Date getDate(String status) {
        // Patterns go from most to least detailed because parse ignores trailing text: trying
        // yyyy/MM/dd first would accept "2020/01/02 08:30" and drop the time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date;

        try {
            // A string without the time fields fails here, e.g. "2020/01/02" throws ParseException
            // and falls through to the next pattern.
            date = dateFormat.parse(status);
            return date;
        } catch (ParseException e2) {

        }
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

        try {
            date = dateFormat.parse(status);
            return date;
        } catch (ParseException e1) {

        }
        dateFormat = new SimpleDateFormat("yyyy/MM/dd");

        try {
            date = dateFormat.parse(status);
            return date;
        } catch (ParseException e1) {

        }
        // Dash-separated strings get the same three attempts in the same order.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            date = dateFormat.parse(status);
            return date;
        } catch (ParseException e2) {

        }
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            date = dateFormat.parse(status);
            return date;
        } catch (ParseException e1) {

        }

        // Parsing is lenient by default, so "2020-13-01" is accepted as January 2021 rather than
        // failing.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            date = dateFormat.parse(status);
            return date;
        } catch (ParseException e1) {

        }
        // Reached when all six patterns fail; callers must handle null.
        return null;
    }

    /**
     * 获取日期
     *
     * @param status 格式符号：yyyy/MM/dd 或 yyyy-MM-dd
     * @return Date
     */
    public static Date getTime(String status) {
        // Only date-only patterns are tried, so any time after the date is ignored and the result
        // is midnight of that day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date;

        try {
            date = dateFormat.parse(status);
            return date;
        } catch (ParseException e1) {
        }
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            date = dateFormat.parse(status);
            return date;
        } catch (ParseException e1) {

        }

        // Null when neither pattern matches.
        return null;
    }


    /**
     * 将date格式化为yyyy/MM/dd HH:mm:ss字符串
     *
     * @return
     */
    public static String getDateStr(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Formats in the default time zone, like every formatter here.
        return format.format(date);

    }


    /**
     * 格式化某个时间字符串
     *
     * @param status
     * @return String
     */

    public static String formatHDate(String status) {

        // One parser is reused with changing patterns, and only the date part is written with
        // dashes, e.g. "2020/01/02 08:30" becomes "2020-01-02".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat toFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return toFormat.format(dateFormat.parse(status));
        } catch (ParseException e2) {

        }

        dateFormat.applyPattern("yyyy/MM/dd HH:mm");

        try {
            dateFormat.parse(status);
            return toFormat.format(dateFormat.parse(status));
        } catch (ParseException e1) {

        }
        dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");

        try {
            return toFormat.format(dateFormat.parse(status));
        } catch (ParseException e2) {

        }

        dateFormat.applyPattern("yyyy-MM-dd HH:mm");

        try {
            return toFormat.format(dateFormat.parse(status));
        } catch (ParseException e1) {

        }

        // Date-only input such as "2020/01/02" matches none of the four patterns and yields null.
        return null;
    }


    /**
     * 格式化某个时间字符串
     *
     * @param status
     * @return String
     */
    public static String formatDate(String status) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Same four attempts as formatHDate, but the output keeps slashes, e.g. "2020-01-02
        // 08:30:00" becomes "2020/01/02".
        SimpleDateFormat toFormat = new SimpleDateFormat("yyyy/MM/dd");
        try {
            return toFormat.format(dateFormat.parse(status));
        } catch (ParseException e2) {

        }

        dateFormat.applyPattern("yyyy/MM/dd HH:mm");

        try {
            dateFormat.parse(status);
            return toFormat.format(dateFormat.parse(status));
        } catch (ParseException e1) {

        }
        dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");

        try {
            return toFormat.format(dateFormat.parse(status));
        } catch (ParseException e2) {

        }

        dateFormat.applyPattern("yyyy-MM-dd HH:mm");

        try {
            return toFormat.format(dateFormat.parse(status));
        } catch (ParseException e1) {

        }


        // Date-only input yields null here too.
        return null;
    }


    /**
     * 转换时间类型格式
     *
     * @param date   String格式的时间
     * @param format "yyyy/MM/dd"、"yyyy/MM/dd HH:mm"、"yyyy/MM/dd HH:mm:ss"、"yyyy-MM-dd"、"yyyy-MM-dd HH:mm"、"yyyy-MM-dd HH:mm:ss"
     * @return
     */
    public static String getDateStrFormat(String date, String format) {
        // getDate returns null when no pattern matches, and that null is passed unchanged to the
        // Date overload.
        return getDateStrFormat(getDate(date), format);
    }

    /**
     * 转换时间类型格式
     *
     * @param date   Date 类型的时间
     * @param format "yyyy/MM/dd"、"yyyy/MM/dd HH:mm"、"yyyy/MM/dd HH:mm:ss"、"yyyy-MM-dd"、"yyyy-MM-dd HH:mm"、"yyyy-MM-dd HH:mm:ss"
     * @return
     */
    public static String getDateStrFormat(Date date, String format) {

        // format may be any SimpleDateFormat pattern, not only the listed ones; an invalid pattern
        // throws IllegalArgumentException.
        SimpleDateFormat dateBank = new SimpleDateFormat(format);
        return dateBank.format(date);


    }

    /**
     * 得到时间date的年份
     *
     * @param date
     * @return
     */
    public static String getYearForDate(Date date) {
        return new SimpleDateFormat("yyyy").format(date);
    }

    /**
     * 得到时间date的月份
     *
     * @param date
     * @return
     */
    public static String getMonthForDate(Date date) {
        // Returns two digits, e.g. "05" for May.
        return new SimpleDateFormat("MM").format(date);
    }

    /**
     * 得到时间date的日期
     *
     * @param date
     * @return
     */
    public static String getDayForDate(Date date) {
        return new SimpleDateFormat("dd").format(date);
    }

    /**
     * 得到时间date的小时
     *
     * @param date
     * @return
     */
    public static String getHourForDate(Date date) {
        // HH is the 24-hour clock, so 3 p.m. gives "15".
        return new SimpleDateFormat("HH").format(date);
    }

    /**
     * 得到时间date的分钟
     *
     * @param date
     * @return
     */
    public static String getMinutesForDate(Date date) {
        return new SimpleDateFormat("mm").format(date);
    }

    /**
     * 得到时间date的秒数
     *
     * @param date
     * @return
     */
    public static String getSecondsForDate(Date date) {
        return new SimpleDateFormat("ss").format(date);
    }

    /**
     * 获取当前时间
     *
     * @return 当前时间
     */
    public static Date getNowDate() {
        return TimeUtils.getNowDate();
    }

    /**
     * date与当前时间差值
     * <p>核心公式：:（当前毫秒数 - date毫秒数）</p>
     *
     * @return long
     */
    public static long getTimeSpanByNow(Date date) {
        // Positive when date is in the past; a date 5000 ms ago gives 5000.
        return getNowDate().getTime() - date.getTime();
    }

    /**
     * date与当前时间差值
     * <p>核心公式：:（date毫秒数 - 当前毫秒数）</p>
     *
     * @return 单位为秒
     */
    public static long getSecondsTimeSpanByNow(Date date) {
        // Opposite sign to getTimeSpanByNow and truncated toward zero: a date 1500 ms ahead gives
        // 1, one 1500 ms behind gives -1.
        return (date.getTime() - getNowDate().getTime()) / 1000;
    }


    /**
     * Seconds from secondsDate to date, positive when date is later, truncated the same way.
     */
    public static long getSecondsTimeSpanByNow(Date date, Date secondsDate) {
        return (date.getTime() - secondsDate.getTime()) / 1000;
    }

    /**
     * date转换位毫秒
     *
     * @return 毫秒数
     */
    public static long getMillsForDate(Date date) {
        return date.getTime();
    }

    /**
     * 当前时间与date对象时间计算
     * <p>核心公式：:（date毫秒数 - 当前毫秒数）</p>
     *
     * @return xx小时xx分钟xx秒
     */
    public static String getDateSubtractionInNow(Date date) {
        long mill1 = TimeUtils.getNowMills();
        // 传入Date对象参数
        long mill2 = date.getTime();
        long diff = mill2 - mill1;
        // Each unit is the total count in that unit minus what the larger units already hold, e.g.
        // diff 93,784,000 ms gives day 1, hour 2, min 3, s 4.
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff / (60 * 60 * 1000) - day * 24);
        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        // Integer division truncates toward zero, so a past date yields non-positive parts; -1000
        // ms gives s = -1 and null, while -2000 ms gives s = -2 and a string is returned.
        if (s == -1) {
            return null;
        }
        // Days are left out of the text, so the example above reads "2小时3分钟4秒".
        return hour + "小时" + min + "分钟" + s + "秒";
    }

    /**
     * Date对象时间与secondsDate计算
     * <p>核心公式：:（Date毫秒数 - secondsDate毫秒数）</p>
     *
     * @param date        Date对象
     * @param secondsDate 开始计算的时间
     * @return xx小时xx分钟xx秒
     */
    public static String getDateStrSubtractionInNow(Date date, Date secondsDate) {

        // 开始计算时间的毫秒数
        long mill1 = secondsDate.getTime();
        // 传入Date对象参数
        long mill2 = date.getTime();
        // Same breakdown as getDateSubtractionInNow, measured from secondsDate instead of the
        // clock.
        long diff = mill2 - mill1;
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff / (60 * 60 * 1000) - day * 24);
        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        if (s == -1) {
            return null;
        }
        return hour + "小时" + min + "分钟" + s + "秒";
    }

    /**
     * Date对象时间与secondsDate计算
     * <p>核心公式：:（Date毫秒数 - secondsDate毫秒数）</p>
     *
     * @param date        Date对象
     * @param secondsDate 开始计算的时间
     * @return 天、小时、分钟、秒
     */
    public static MarketDateBase getDateSubtractionInNow(Date date, Date secondsDate) {
        // 开始计算时间的毫秒数
        long mill1 = secondsDate.getTime();
        // 传入Date对象参数
        long mill2 = date.getTime();
        long diff = mill2 - mill1;
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff / (60 * 60 * 1000) - day * 24);
        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        if (s == -1) {
            return null;
        }
        // Only a gap of a full day or more into the past makes day negative; it is set to 0 while
        // hour, minute and second keep their signs.
        if (day < 0) {
            day = 0;
        }
        return new MarketDateBase(day, hour, min, s);
    }


    /**
     * Date对象时间与secondsDate计算
     * <p>核心公式：:（Date毫秒数 - secondsDate毫秒数）</p>
     *
     * @param date        Date对象
     * @param secondsDate 开始计算的时间
     * @return xx天xx小时xx分钟xx秒
     */
    public static String getDateStrSubtractionInDate(Date date, Date secondsDate) {
        // secondsDate is formatted for the log before any span is computed, so it must be non-null
        // from this line on.
        LogUtil.i(TAG, "getDateSubtractionInDate: " + TimeHelper.getDateStr(secondsDate));
        // 开始计算时间的毫秒数
        long mill1 = secondsDate.getTime();
        // 传入Date对象参数
        long mill2 = date.getTime();
        long diff = mill2 - mill1;
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff / (60 * 60 * 1000) - day * 24);
        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        if (s == -1) {
            return null;
        }

        // The day part appears only when at least one full day remains, e.g. "1天2小时3分钟4秒";
        // otherwise the text matches getDateStrSubtractionInNow.
        if (day >= 1) {
            return day + "天" + hour + "小时" + min + "分钟" + s + "秒";
        } else {
            LogUtil.i(TAG, "getDateSubtractionInDate: " + min);
            return hour + "小时" + min + "分钟" + s + "秒";
        }

    }

    /**
     * Date对象时间与secondsDate计算
     * <p>核心公式：:（Date毫秒数 - secondsDate毫秒数）</p>
     *
     * @param date        Date对象
     * @param secondsDate 开始计算的时间
     * @return 天、小时、分钟、秒
     */
    public static MarketDateBase getDateSubtractionInDate(Date date, Date secondsDate) {

        // 开始计算时间的毫秒数
        long mill1 = secondsDate.getTime();
        // 传入Date对象参数
        long mill2 = date.getTime();
        long diff = mill2 - mill1;
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff / (60 * 60 * 1000) - day * 24);
        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        if (s == -1) {
            return null;
        }

        // Day values below 1 become 0, the same result getDateSubtractionInNow(Date, Date) reaches
        // by clamping negatives.
        if (day >= 1) {
            return new MarketDateBase(day, hour, min, s);
        } else {
            return new MarketDateBase(0, hour, min, s);
        }

    }

    /**
     * Date对象时间与secondsDate计算
     * <p>核心公式：:（Date毫秒数 - secondsDate毫秒数）</p>
     *
     * @param date        Date对象
     * @param secondsDate 开始计算的时间
     * @return 天、小时、分钟、秒
     */
    public static MarketDateBase getDateSubtractionInJingjiaDate(Date date, Date secondsDate) {

        // 开始计算时间的毫秒数
        long mill1 = secondsDate.getTime();
        // 传入Date对象参数
        long mill2 = date.getTime();
        // Same computation and result as getDateSubtractionInDate.
        long diff = mill2 - mill1;
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff / (60 * 60 * 1000) - day * 24);
        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        if (s == -1) {
            return null;
        }

        if (day >= 1) {
            return new MarketDateBase(day, hour, min, s);
        } else {
            return new MarketDateBase(0, hour, min, s);
        }

    }


    /**
     * 当前时间与date对象时间计算
     * <p>核心公式：:（date毫秒数 - 当前毫秒数）</p>
     *
     * @return xx小时xx分钟
     */
    public static String getHourMinSubtractionInNow(Date date) {
        long mill1 = TimeUtils.getNowMills();
        // 传入Date对象参数
        long mill2 = date.getTime();
        long diff = mill2 - mill1;
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff / (60 * 60 * 1000) - day * 24);
        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        // Unlike the other breakdowns, any negative seconds part returns null, and the seconds are
        // left out of the text.
        if (s <= -1) {
            return null;
        }
        return hour + "小时" + min + "分钟";
    }

    /**
     * 指定时间减少1秒
     * <p>核心公式：:date毫秒数-1000</p>
     *
     * @param date
     */
    public static Date minusOneSeconds(Date date) {
        // Steps back 1000 ms, e.g. 10:00:00 becomes 09:59:59; the argument is only read, not
        // changed.
        return TimeUtils.millis2Date(getMillsForDate(date) - 1000);
    }

    /**
     * 指定时间增加1秒
     * <p>核心公式：:date毫秒数+1000</p>
     *
     * @param date
     */
    public static Date addOneSeconds(Date date) {
        return TimeUtils.millis2Date(getMillsForDate(date) + 1000);
    }
}
