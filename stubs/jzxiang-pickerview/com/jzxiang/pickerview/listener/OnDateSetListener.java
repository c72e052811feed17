/*
 * Small stand-in for the jzxiang TimePickerDialog library's listener, written from this app's
 * callers: gets the confirmed date and time as milliseconds.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
