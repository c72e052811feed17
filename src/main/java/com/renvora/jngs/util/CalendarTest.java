/*
 * Reformats timestamps written as "yyyy/MM/dd HH:mm:ss" for display, using the device's default
 * time zone. formatDateTime adds a today or yesterday label; the other two methods keep only the
 * month-day or only the time. Each method makes its own SimpleDateFormat per call, so calls on
 * different threads share no formatter state. Null, empty or unparseable input yields "" in every
 * method.
 */
package com.renvora.jngs.util;

import com.renvora.plat.util.PrintUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 项目描述: 修改日期的显示格式
 */
public class CalendarTest {

    public static String formatDateTime(String txtDate) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            SimpleDateFormat formatBefore = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            if (txtDate == null || "".equals(txtDate)) {
                return "";
            }
            Date time = null;
            try {
                // On a parse failure, time stays null and the format call below throws a
                // NullPointerException; the outer catch turns that into "".
                time = format.parse(txtDate);
            } catch (ParseException e) {
                PrintUtils.printStackTrace(e);
            }

            txtDate = formatBefore.format(time);

            Calendar curr = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();
            // calendar is set to midnight at the start of today, the lower bound for the today
            // label.
            calendar.set(Calendar.YEAR, curr.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, curr.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, curr.get(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Calendar before = Calendar.getInstance();
            before.set(Calendar.YEAR, curr.get(Calendar.YEAR));
            before.set(Calendar.MONTH, curr.get(Calendar.MONTH));
            // On the first of the month this sets day 0, which the lenient Calendar rolls back to
            // the last day of the previous month, giving midnight at the start of yesterday.
            before.set(Calendar.DAY_OF_MONTH, curr.get(Calendar.DAY_OF_MONTH) - 1);
            before.set(Calendar.HOUR_OF_DAY, 0);
            before.set(Calendar.MINUTE, 0);
            before.set(Calendar.SECOND, 0);
            before.set(Calendar.MILLISECOND, 0);

            curr.setTime(time);
            // Any time at or after midnight today counts, including future times.
            if (!curr.before(calendar)) {
                return "今天 " + txtDate.split(" ")[1];
            }
            // Between yesterday's midnight (inclusive) and today's midnight (exclusive): a time
            // from yesterday at 23:10 becomes "昨天 23:10".
            if (curr.before(calendar) && !curr.before(before)) {
                return "昨天 " + txtDate.split(" ")[1];
            }
            // Older times drop the leading "yyyy-": "yyyy-MM-dd HH:mm" becomes "MM-dd HH:mm".
            return txtDate.substring(txtDate.indexOf("-") + 1, txtDate.length());
        } catch (Exception e) {
        }

        return "";
    }
    /** 只显示月日*/
    public static String formatDateTime_OnlyDate(String txtDate) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            SimpleDateFormat formatBefore = new SimpleDateFormat("yyyy-MM-dd");
            if (txtDate == null || "".equals(txtDate)) {
                return "";
            }
            Date time = null;
            try {
                time = format.parse(txtDate);
            } catch (ParseException e) {
                PrintUtils.printStackTrace(e);
            }

            txtDate = formatBefore.format(time);

            Calendar curr = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, curr.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, curr.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, curr.get(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            Calendar before = Calendar.getInstance();
            before.set(Calendar.YEAR, curr.get(Calendar.YEAR));
            before.set(Calendar.MONTH, curr.get(Calendar.MONTH));
            before.set(Calendar.DAY_OF_MONTH, curr.get(Calendar.DAY_OF_MONTH) - 1);
            before.set(Calendar.HOUR_OF_DAY, 0);
            before.set(Calendar.MINUTE, 0);
            before.set(Calendar.SECOND, 0);

            curr.setTime(time);
            // The result depends only on the reformatted string: the year and first dash are cut
            // off, leaving "MM-dd".
            return txtDate.substring(txtDate.indexOf("-") + 1, txtDate.length());
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * 只显示时分秒
     */
    public static String formatDateTime_OnlyTime(String txtDate) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            SimpleDateFormat formatBefore = new SimpleDateFormat("HH:mm:ss");
            if (txtDate == null || "".equals(txtDate)) {
                return "";
            }
            Date time = null;
            try {
                time = format.parse(txtDate);
            } catch (ParseException e) {
                PrintUtils.printStackTrace(e);
            }

            // Only hours, minutes and seconds are kept, so 14:30:05 on any day gives "14:30:05".
            txtDate = formatBefore.format(time);
            return txtDate;
        } catch (Exception e) {
        }

        return "";
    }
}
