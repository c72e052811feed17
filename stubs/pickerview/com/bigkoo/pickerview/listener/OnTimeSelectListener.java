/*
 * Small stand-in for the Android-PickerView library's time listener, written from this app's
 * callers: gets the date and time confirmed in a TimePickerView, and the view that confirmed it.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
