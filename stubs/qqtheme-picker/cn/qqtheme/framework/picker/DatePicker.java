/*
 * Small stand-in for the AndroidPicker library's date picker, written from this app's callers:
 * getContentView() gives wheels for year, month and (unless built in year-month mode 1) day,
 * kept within the range start..end, which the screen embeds in its own layout. The selected
 * parts are read back as text (month and day two digits) and each wheel turn is reported to the
 * OnWheelListener.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    private final Activity activity;
    private final boolean withDay;
    private int textColor = 0xFF0288CE;
    private int labelTextColor = 0xFF0288CE;
    private boolean useWeight;
    private int topPadding;
    private int gravity = Gravity.CENTER;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private boolean resetWhileWheel = true;
    private int[] rangeStart = {2010, 1, 1};
    private int[] rangeEnd = {2030, 12, 31};
    private final int[] selected;
    private OnWheelListener onWheelListener;
    private LinearLayout contentView;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    public DatePicker(Activity activity) {
        this(activity, 0);
    }

    /** mode 1: year and month only. */
    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        // Any mode other than 1, including 2, gives year, month and day wheels in this stub,
        // whereas in AndroidPicker mode 2 shows month and day without a year wheel.
        this.withDay = mode != 1;
        Calendar now = Calendar.getInstance();
        selected = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setLabelTextColor(int color) {
        this.labelTextColor = color;
    }

    /** The platform's number picker keeps its own divider. */
    public void setDividerColor(int color) {
    }

    /** Only the embedded content view is used here, so there is no dialog to cancel. */
    public void setCanceledOnTouchOutside(boolean cancel) {
    }

    /** true: the wheels share the width equally. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getScreenWidthPixels() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** true: turning the year wheel moves month and day back to their first value. */
    public void setResetWhileWheel(boolean reset) {
        this.resetWhileWheel = reset;
    }

    public void setRangeStart(int year, int month, int day) {
        rangeStart = new int[]{year, month, day};
    }

    public void setRangeStart(int year, int month) {
        setRangeStart(year, month, 1);
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month) {
        setRangeEnd(year, month, 31);
    }

    public void setSelectedItem(int year, int month, int day) {
        selected[0] = year;
        selected[1] = month;
        selected[2] = day;
        if (contentView != null) {
            yearWheel.setValue(year);
            fitRanges();
            monthWheel.setValue(month);
            fitRanges();
            if (dayWheel != null) {
                dayWheel.setValue(day);
            }
        }
    }

    public void setSelectedItem(int year, int month) {
        setSelectedItem(year, month, selected[2]);
    }

    public String getSelectedYear() {
        return String.valueOf(yearWheel != null ? yearWheel.getValue() : selected[0]);
    }

    public String getSelectedMonth() {
        return twoDigits(monthWheel != null ? monthWheel.getValue() : selected[1]);
    }

    public String getSelectedDay() {
        return twoDigits(dayWheel != null ? dayWheel.getValue() : selected[2]);
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /** The wheels, built on the first call with the settings made so far. */
    public View getContentView() {
        if (contentView != null) {
            return contentView;
        }
        contentView = new LinearLayout(activity);
        contentView.setGravity(gravity);
        contentView.setPadding(0, topPadding, 0, 0);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        yearWheel = addWheel(rangeStart[0], rangeEnd[0], "年");
        monthWheel = addWheel(1, 12, "月");
        if (withDay) {
            dayWheel = addWheel(1, 31, "日");
        }
        setSelectedItem(selected[0], selected[1], selected[2]);
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (resetWhileWheel) {
                    monthWheel.setValue(monthWheel.getMinValue());
                    if (dayWheel != null) {
                        dayWheel.setValue(dayWheel.getMinValue());
                    }
                }
                fitRanges();
                if (onWheelListener != null) {
                    onWheelListener.onYearWheeled(newVal - picker.getMinValue(), getSelectedYear());
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (resetWhileWheel && dayWheel != null) {
                    dayWheel.setValue(dayWheel.getMinValue());
                }
                fitRanges();
                if (onWheelListener != null) {
                    onWheelListener.onMonthWheeled(newVal - picker.getMinValue(), getSelectedMonth());
                }
            }
        });
        if (dayWheel != null) {
            dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (onWheelListener != null) {
                        onWheelListener.onDayWheeled(newVal - picker.getMinValue(), getSelectedDay());
                    }
                }
            });
        }
        return contentView;
    }

    private NumberPicker addWheel(int min, int max, String label) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setWrapSelectorWheel(false);
        // The wheel text colour takes effect here only on API 29 and later, where
        // NumberPicker.setTextColor exists, and only if setTextColor was called before
        // getContentView. The library draws its own wheels in that colour on any version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(textColor);
        }
        LinearLayout.LayoutParams params = useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.addView(wheel, params);
        TextView text = new TextView(activity);
        text.setText(label);
        text.setTextColor(labelTextColor);
        contentView.addView(text);
        return wheel;
    }

    /** Keeps month and day inside the range and inside the chosen month. */
    private void fitRanges() {
        int year = yearWheel.getValue();
        setRange(monthWheel, year == rangeStart[0] ? rangeStart[1] : 1, year == rangeEnd[0] ? rangeEnd[1] : 12);
        if (dayWheel == null) {
            return;
        }
        int month = monthWheel.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean startMonth = year == rangeStart[0] && month == rangeStart[1];
        boolean endMonth = year == rangeEnd[0] && month == rangeEnd[1];
        setRange(dayWheel, startMonth ? rangeStart[2] : 1, endMonth ? Math.min(rangeEnd[2], last) : last);
    }

    /** Sets the bounds in an order that never leaves the minimum above the maximum. */
    private static void setRange(NumberPicker wheel, int min, int max) {
        if (min > wheel.getMaxValue()) {
            wheel.setMaxValue(max);
            wheel.setMinValue(min);
        } else {
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
        }
        wheel.setWrapSelectorWheel(false);
    }
}
