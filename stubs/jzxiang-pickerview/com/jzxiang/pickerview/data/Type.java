/*
 * Small stand-in for the jzxiang TimePickerDialog library's wheel set, written from this app's
 * callers: which wheels the dialog shows.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    /** year, month, day, hour, minute */
    ALL,
    YEAR_MONTH_DAY,
    HOURS_MINS
}
