/*
 * Keeps one Date in step with a date picker and a 24-hour time picker shown in a dialog. The
 * listeners write each picker change straight into that Date, so getDate returns the live object,
 * not a copy taken on close. setDate swaps the object and pushes its fields back into both
 * pickers. Seconds and milliseconds are never set by the pickers.
 */
package com.renvora.jngs.data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.renvora.plat.util.LogUtil;
import com.renvora.sdnysqclient.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 类描述   ：时间选择框，只能选择年月日+小时分钟。不包含秒
 * DateTimePickerDialog.getDate().getTime()可以获取到选中的时间
 */
public class DateTimePickerDialog extends AlertDialog {

    /**
     * 当前的时间
     */
    private Calendar time = Calendar.getInstance(Locale.CHINA);
    private String _title = "预约时间选择";
    private TimePicker.OnTimeChangedListener timeListener = new TimePicker.OnTimeChangedListener() {

        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            date.setHours(hourOfDay);
            date.setMinutes(minute);
        }
    };


    private DatePicker.OnDateChangedListener dateListener = new DatePicker.OnDateChangedListener() {

        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
            // Setting day 1 first stops the year and month changes from overflowing: with Jan 31
            // held and Feb 10 picked, setMonth(1) alone would give Feb 31, normalised to Mar 3,
            // and setDate(10) would then leave Mar 10.
            date.setDate(1);
            // Date counts years from 1900, so a picked 2024 is stored as 124. Each setter
            // normalises at once, so a day that does not exist in the month current at that moment
            // rolls into the next month; the order of these calls affects the result.
            date.setYear(year - 1900);
            date.setMonth(monthOfYear);
            date.setDate(dayOfMonth);

        }
    };
    private Date date;
    private LayoutInflater inflater;
    public TimePicker timePicker;
    public DatePicker datePicker;


    public DateTimePickerDialog(Context context) {
        super(context);
        inflater = getLayoutInflater();
        LinearLayout body = (LinearLayout) inflater.inflate(
                R.layout.datetimeselectdialog, null);

        setView(body);
        date = time.getTime();
        datePicker = (DatePicker) body.findViewById(R.id.DatePicker);
        timePicker = (TimePicker) body.findViewById(R.id.TimePicker);
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(timeListener);
        // init seeds the date picker and attaches the listener in one call; Calendar.MONTH is
        // zero-based, as DatePicker expects.
        datePicker.init(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DATE), dateListener);
        timePicker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(time.get(Calendar.MINUTE));
        this.setTitle(_title);
        prepareButtons();

    }

    public Date getDate() {
        return date;
    }

    /**
     * Keeps the caller's Date itself, so later picker changes alter the caller's object too;
     * exceptions while updating the pickers are logged, not thrown.
     */
    public void setDate(Date date) {
        try {

            this.date = date;
            datePicker.init(this.date.getYear() + 1900, this.date.getMonth(), this.date.getDate(), dateListener);
            timePicker.setCurrentHour(this.date.getHours());
            timePicker.setCurrentMinute(this.date.getMinutes());
        } catch (Exception ex) {
            LogUtil.e("DateTimePickerDialog", ex.getMessage());
        }


    }

    public String get_title() {
        return _title;
    }

    /**
     * Sets both the field and the shown title; changing the field alone would not refresh the
     * dialog.
     */
    public void set_title(String _title) {
        this._title = _title;
        this.setTitle(_title);
    }

    public void prepareButtons() {
        this.setButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing focus ends any text entry still active in either picker.
                datePicker.clearFocus();
                timePicker.clearFocus();
            }
        });
    }

    public void hiddenTimePicker()
    {
        timePicker.setVisibility(View.GONE);
    }
}
