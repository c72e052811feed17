/*
 * Shows a dialog for picking a date and a 24-hour time with a DatePicker and TimePicker inflated
 * from a layout, both starting at the current time. Both picker listeners write straight into one
 * Date object, which getDate returns, so the result reflects the last change made in either
 * picker. setDate swaps in the caller's Date and moves the pickers to it, after which later picks
 * mutate that same object.
 */
package com.renvora.workflowformactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.util.LogUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimePickerDialog extends AlertDialog {

        /**
         * 日期输入组件
         */
        public DatePicker datePicker;

        /**
         * 时间输入组件
         */
        public TimePicker timePicker;

        private LayoutInflater  inflater;


        private Calendar time;

        private Date date;

        /**
         * Default title shown until set_title replaces it.
         */
        private String _title = "预约时间选择";

        public DateTimePickerDialog(Context context) {
            super(context);
            inflater = getLayoutInflater();
            time = Calendar.getInstance(Locale.CHINA);
            LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.datetimeselectdialog, null);
            setView(ll);
            ll.setGravity(Gravity.CENTER);

            // date
            date = time.getTime();

            datePicker = (DatePicker) ll.findViewById(R.id.DatePicker);
            timePicker = (TimePicker) ll.findViewById(R.id.TimePicker);
            timePicker.setIs24HourView(true);
            // timeListener and dateListener are field initializers, which run after super() and
            // before this body, so they are already set when registered here.
            timePicker.setOnTimeChangedListener(timeListener);
            datePicker.init(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DATE), dateListener);
            timePicker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(time.get(Calendar.MINUTE));

            setTitle(_title);
            prepareButtons();
        }

        private TimePicker.OnTimeChangedListener timeListener = new TimePicker.OnTimeChangedListener() {
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // These calls change the object that getDate hands out, so a Date fetched earlier
                // changes too.
                date.setHours(hourOfDay);
                date.setMinutes(minute);
            }
        };

        private DatePicker.OnDateChangedListener dateListener = new DatePicker.OnDateChangedListener() {
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Date counts years from 1900, so a picked 2024 is stored as 124. monthOfYear is
                // already 0-based, like Date months. The day is 1 until the month is set, so it
                // cannot roll into the next month.
                date.setDate(1);
                //noinspection deprecation
                date.setYear(year-1900);
                date.setMonth(monthOfYear);
                date.setDate(dayOfMonth);
            }
        };

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            try {
                this.date = date;
                // getYear counts from 1900 and getMonth is 0-based, the inverse of dateListener;
                // init also registers dateListener again. Any exception here is only logged.
                datePicker.init(date.getYear() + 1900, date.getMonth(), date.getDate(), dateListener);
                timePicker.setCurrentHour(this.date.getHours());
                timePicker.setCurrentMinute(this.date.getMinutes());
            } catch (Exception e) {
                LogUtil.e("DateTimePickerDialog",e.getMessage());
            }
        }

        public String get_title() {
            return _title;
        }

        public void set_title(String _title) {
            this._title = _title;
            // Changes both the stored text that get_title returns and the title the dialog shows.
            setTitle(_title);
        }
        public void prepareButtons() {
            //清除焦点，使手动输入的日期和时间生效
            this.setButton("确定", new AlertDialog.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The button only clears focus here; the chosen value is read afterwards
                    // through getDate.
                    datePicker.clearFocus();
                    timePicker.clearFocus();
                }
            });
        }

        /**
         * 隐藏时间选择，只选择日期
         */
        public void hiddenTimePicker() {
            // GONE also frees the picker's space; the hour and minute already in date stay, so
            // getDate still carries them.
            timePicker.setVisibility(View.GONE);
        }
        }
