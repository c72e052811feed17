/*
 * Builds a year-to-minute picker dialog and keeps its chosen time as text in a shared field.
 * dateTimePicKDialog inflates the layout, stores both pickers, seeds them through init, registers
 * this object as listener on each, computes the text once and shows the dialog. Every later date
 * or time change goes through onDateChanged, which rereads both pickers, rebuilds the text and
 * puts it in the dialog's title. The "设置" button copies that text into the given field.
 * onDateChanged reads the picker fields directly, so it may only run after dateTimePicKDialog has
 * assigned them.
 */
package com.renvora.jngs.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.renvora.sdnysqclient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date and time picker dialog (year to minute) that starts at the given "yyyy年MM月dd日 HH:mm"
 * time, or now when that does not parse, and writes the picked time in the same form into the
 * field on "设置".
 */
public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    private static final String FORMAT = "yyyy年MM月dd日 HH:mm";

    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog ad;
    private String dateTime;
    private String initDateTime;
    private Activity activity;

    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    private void init(DatePicker datePicker, TimePicker timePicker) {
        Calendar calendar = Calendar.getInstance();
        // A null or empty start text skips parsing and leaves the calendar at the current time.
        if (initDateTime != null && !"".equals(initDateTime)) {
            try {
                // A text that does not fit FORMAT throws ParseException, and the catch falls back
                // to the current time instead of failing.
                calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(initDateTime));
            } catch (ParseException e) {
                calendar = Calendar.getInstance();
            }
        }
        // Passing this as the listener here is what wires date changes to onDateChanged; the time
        // listener is set separately in dateTimePicKDialog.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);
        // The 24-hour view matches the HH in FORMAT, so the shown hour and the written hour agree.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    public AlertDialog dateTimePicKDialog(final EditText inputDate) {
        LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater()
                .inflate(R.layout.datetimeselectdialog, null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.DatePicker);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.TimePicker);
        init(datePicker, timePicker);
        timePicker.setOnTimeChangedListener(this);
        // Fills dateTime before any change, so pressing "设置" straight away writes the start time.
        // The arguments are ignored because onDateChanged reads the pickers itself.
        onDateChanged(null, 0, 0, 0);

        ad = new AlertDialog.Builder(activity)
                .setTitle(initDateTime)
                .setView(dateTimeLayout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Writes the text as last rebuilt by onDateChanged, not a fresh read of
                        // the pickers.
                        inputDate.setText(dateTime);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        return ad;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        onDateChanged(null, 0, 0, 0);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds keep the current time's values, but FORMAT drops them. Both
        // DatePicker and Calendar count months from 0, so month 2 is passed through unchanged and
        // formats as "03".
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        dateTime = new SimpleDateFormat(FORMAT, Locale.CHINA).format(calendar.getTime());
        // The first call happens before the dialog is shown and assigned, so there the title comes
        // from initDateTime instead.
        if (ad != null) {
            ad.setTitle(dateTime);
        }
    }
}
