/*
 * Shows a date dialog that embeds a wheel date picker, starting on the date last confirmed through
 * Const.LastDate or on today, and hands the picked date to a DialogClickListener. onCreate builds
 * the views, sizes the window and fills the picker. onClick reads the wheels, parses them into a
 * Date and routes the click by view id. Both text buttons write that Date back into the static
 * Const.LastDate, so the next dialog opened anywhere starts from it. Button clicks do not dismiss
 * the dialog; closing is left to the listener, apart from touches outside, which cancel it.
 */
package com.renvora.sdny.nengyuan_sap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyDialog_SelectDate extends Dialog implements View.OnClickListener {

    /**
     * Must be an Activity, since onCreate casts it to build the DatePicker.
     */
    private Context context;
    private DialogClickListener listener;
    private String mLeftText;
    private String mRightText;
    private DatePicker picker;
    private LinearLayout date_l;
    /**
     * Parses the year, month and day that onClick joins from the picker.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyyMMdd");
    private TextView queding_text , quxiao_text;
    private ImageView guanbi;

    /**
     * Uses the default dialog theme and leaves the listener and both labels unset.
     */
    public MyDialog_SelectDate(Context context) {
        super(context);
        this.context = context;
    }

    public MyDialog_SelectDate(Context context, DialogClickListener listener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.listener = listener;
    }

    /**
     * labelLeftBtn ends up on queding_text and labelRightBtn on quxiao_text once onCreate runs.
     */
    public MyDialog_SelectDate(Context context, DialogClickListener listener,
                               String labelLeftBtn, String labelRightBtn) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.listener = listener;
        mLeftText = labelLeftBtn;
        mRightText = labelRightBtn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selectdate);
        date_l = (LinearLayout)findViewById(R.id.date_l);
        queding_text= (TextView) findViewById(R.id.queding_text);
        quxiao_text= (TextView) findViewById(R.id.quxiao_text);
        guanbi = (ImageView) findViewById(R.id.guanbi);

        // A label is applied only when TextUtil.isEmpty rejects it; otherwise the layout's own
        // text stays.
        if (!TextUtil.isEmpty(mLeftText)) {
            queding_text.setText(mLeftText);
        }
        if (!TextUtil.isEmpty(mRightText)) {
            quxiao_text.setText(mRightText);
        }

        queding_text.setOnClickListener(this);
        quxiao_text.setOnClickListener(this);
        guanbi.setOnClickListener(this);

        initDialog(context);

        Calendar  calendar = Calendar.getInstance();
        if(Const.LastDate != null) {
            calendar.setTime(Const.LastDate);
        }
        else {
            calendar.setTime(new Date());
        }
        picker = new DatePicker((Activity) context);
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setLabelTextColor(Color.parseColor("#333333"));
        picker.setDividerColor(Color.parseColor("#f8f8f8"));
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(context, 10));
        picker.setRangeEnd(2030, 12, 31);
        picker.setRangeStart(2016, 1, 1);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero while the picker takes 1 to 12, so March is read as 2
        // and passed as 3.
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        picker.setSelectedItem(year, month, day);
        picker.setResetWhileWheel(false);
        // Only the picker's content view is added to date_l, and the picker itself is never shown,
        // so it works as an embedded widget.
        View pickerView = picker.getContentView();
        date_l.addView(pickerView);
    }

    /**
     * Sets the window width to five sixths of the display width. Dividing first truncates, so a
     * 1081-pixel display gives 1081 / 6 = 180, times 5 = 900.
     */
    private void initDialog(Context context) {
        setCanceledOnTouchOutside(true);

        Display d = getWindow().getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams p = getWindow().getAttributes();
        int width_new = d.getWidth() / 6 * 5;
        p.width = width_new;

        getWindow().setAttributes(p);
    }

    /**
     * Works only after onCreate, because the two text views are looked up there and are null
     * before it.
     */
    public void setLeftAndRight(String left,String right) {
        queding_text.setText(left);
        quxiao_text.setText(right);
    }


    /**
     * Both text buttons receive the picked Date; the close icon receives only the dialog.
     */
    public interface DialogClickListener {
        void onLeftBtnClick(Dialog dialog, Date date);

        void onRightBtnClick(Dialog dialog, Date date);

        void onguanbiBtnClick(Dialog dialog);
    }

    @Override
    public void onClick(View v) {
        // Defaults to the current time, so listeners still get a non-null Date if parsing the
        // picker text fails below.
        Date rq = new Date();
        try {
            // The joined text is parsed with yyyyMMdd, so the resulting Date sits at midnight in
            // the default time zone.
            String mrq = picker.getSelectedYear()+picker.getSelectedMonth()+picker.getSelectedDay();
            rq =dateFormat.parse(mrq);
        } catch (ParseException e) {
            PrintUtils.printStackTrace(e);
        }

        switch (v.getId()) {
            case R.id.queding_text:
                Const.LastDate = rq;
                listener.onLeftBtnClick(MyDialog_SelectDate.this,rq);
                break;
            case R.id.quxiao_text:
                Const.LastDate = rq;
                listener.onRightBtnClick(MyDialog_SelectDate.this,rq);
                break;
            // The close icon leaves Const.LastDate untouched.
            case R.id.guanbi:
                listener.onguanbiBtnClick(MyDialog_SelectDate.this);
                break;
        }

    }
}
