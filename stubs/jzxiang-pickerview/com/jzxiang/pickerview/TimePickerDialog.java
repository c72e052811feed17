/*
 * Small stand-in for the jzxiang TimePickerDialog library, written from this app's callers: a
 * dialog fragment at the bottom of the screen with a title bar (cancel, title, sure) and wheels
 * for the fields of its Type, starting at the current milliseconds (now if 0). Sure hands the
 * chosen time, never earlier than the minimum, to the OnDateSetListener and closes the dialog.
 */
package com.jzxiang.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private Builder builder;
    private final NumberPicker[] wheels = new NumberPicker[5];
    private Calendar start;

    public TimePickerDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (builder == null) {
            // Recreated by the system without its builder: nothing to pick for.
            dismissAllowingStateLoss();
            return root;
        }
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(builder.themeColor);
        TextView cancel = barText(context, builder.cancelText, pad);
        TextView title = barText(context, builder.titleText, pad);
        title.setGravity(Gravity.CENTER);
        TextView sure = barText(context, builder.sureText, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);

        start = Calendar.getInstance();
        if (builder.currentMillis > 0) {
            start.setTimeInMillis(builder.currentMillis);
        }
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(builder.minMillis);
        boolean dates = builder.type != Type.HOURS_MINS;
        boolean times = builder.type != Type.YEAR_MONTH_DAY;
        String[] labels = {builder.yearText, builder.monthText, builder.dayText, builder.hourText, builder.minuteText};
        int[] low = {dates && builder.minMillis > 0 ? min.get(Calendar.YEAR) : 1970, 1, 1, 0, 0};
        int[] high = {Math.max(low[0], start.get(Calendar.YEAR)) + 50, 12, 31, 23, 59};

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 5; i++) {
            if (i < 3 ? !dates : !times) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setMinValue(low[i]);
            wheel.setMaxValue(high[i]);
            wheel.setWrapSelectorWheel(builder.cyclic);
            wheel.setValue(start.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheels[i] = wheel;
            row.addView(wheel);
            if (labels[i] != null) {
                TextView label = new TextView(context);
                label.setText(labels[i]);
                row.addView(label);
            }
        }
        if (dates) {
            NumberPicker.OnValueChangeListener monthWatcher = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fitDays();
                }
            };
            wheels[0].setOnValueChangedListener(monthWatcher);
            wheels[1].setOnValueChangedListener(monthWatcher);
            fitDays();
        }
        root.addView(row);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.callBack != null) {
                    builder.callBack.onDateSet(TimePickerDialog.this, chosenMillis());
                }
            }
        });
        return root;
    }

    private static TextView barText(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The chosen time: wheel fields over the starting time, seconds cleared, at least the minimum. */
    private long chosenMillis() {
        Calendar c = (Calendar) start.clone();
        for (int i = 0; i < 5; i++) {
            if (wheels[i] != null) {
                c.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return Math.max(c.getTimeInMillis(), builder.minMillis);
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancelText = "取消";
        private String sureText = "确定";
        private String titleText = "";
        /**
         * A unit text left unset stays null here and no label appears beside its wheel, unlike the
         * library, which falls back to its own default unit texts.
         */
        private String yearText;
        private String monthText;
        private String dayText;
        private String hourText;
        private String minuteText;
        private boolean cyclic = true;
        private long minMillis;
        private long currentMillis;
        private int themeColor = 0xFF3F51B5;
        private Type type = Type.ALL;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            this.sureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            this.titleText = text;
            return this;
        }

        public Builder setYearText(String text) {
            this.yearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            this.monthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            this.dayText = text;
            return this;
        }

        public Builder setHourText(String text) {
            this.hourText = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            this.minuteText = text;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            this.minMillis = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            this.currentMillis = millis;
            return this;
        }

        public Builder setThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /** Wheel text styling is left to the platform's number picker. */
        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        /**
         * Ignores the colour, unlike the library, which draws the selected wheel item's text in
         * it.
         */
        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        /**
         * Ignores the size, unlike the library, which sets the wheel items' text size with it.
         */
        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
