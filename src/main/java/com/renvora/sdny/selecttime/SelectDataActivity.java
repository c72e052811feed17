/*
 * Lets the user pick either a start/end day range or a single month, and returns the choice to the
 * calling activity. onCreate wires the confirm button, the day/month toggle and the start/end
 * tabs, then builds two embedded day pickers and one month picker. Each picker's wheel listener
 * writes its selection into the startdate, enddate or selectdate text; these texts are the shared
 * state that confirm reads back. Changetype shows only the layouts of the current mode, and
 * Changedate_anri switches between the start and end pickers by flipping datetype.
 */
package com.renvora.sdny.selecttime;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.sdnysqclient.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectDataActivity extends AbstractCwdtActivity_toolbar {
    /**
     * These formats seed the initial texts, zero-padded; later wheel changes instead write the
     * picker's own year, month and day values joined with hyphens.
     */
    private SimpleDateFormat dateFormat_anri = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat dateFormat_anyue = new SimpleDateFormat("yyyy-MM");
    private LinearLayout selecttype_l;//类型切换布局
    private TextView selecttype_text; //选择按月还是按日

    private LinearLayout anyue_l;//按月选择布局
    private LinearLayout anri_l; //按日选择布局
    private LinearLayout anri_start; //开始时间挂载布局
    private LinearLayout anri_end;//结束时间挂载布局
    private LinearLayout start_l;//开始时间控件
    private LinearLayout end_l;//结束时间控件
    private TextView startdate;//开始时间
    private TextView enddate;//结束时间
    private TextView selectdate;//用来存储 按月时候的时间 或者最终选择的时间

    private View endview;
    private View startview;

    private ViewGroup dateview_anyue; //按月时间选择框
    private ViewGroup dateview_anri; //按日时间选择框

    /**
     * Changedate_anri applies this value and then flips it, so after each call it holds the
     * opposite of the tab now shown; right after creation it is 1 while the start picker is
     * visible.
     */
    private int datetype = 0; //0代表选择开始时间，1代表结束时间
    private int selecttype = 0;// 0按日，1按月

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectdateactivity);
        PrepareComponents();
        SetAppTitle("选择时间");
        // Confirm returns all three texts whatever the mode, with the mode itself under the key
        // datetype, so the receiver can tell which texts apply.
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("确定");
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent  = new Intent();
                intent.putExtra("datetype", selecttype);
                // getText yields a CharSequence, so these extras are stored as CharSequence
                // values, not String.
                intent.putExtra("startdate", startdate.getText());
                intent. putExtra("enddate", enddate.getText());
                intent.putExtra("selectdate" ,selectdate.getText());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        selecttype_l = (LinearLayout)findViewById(R.id.selecttype_l);
        selecttype_text = (TextView)findViewById(R.id.selecttype_text);
        selecttype_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label names the mode being switched to; selecttype only alternates between 0
                // and 1, and Changetype then applies the matching visibility.
                if (selecttype==0){
                    selecttype_text.setText("按月选择");
                    selecttype = 1;
                }else {
                    selecttype_text.setText("按日选择");
                    selecttype = 0;
                }
                Changetype();
            }
        });

        anyue_l = (LinearLayout)findViewById(R.id.anyue_l);
        anri_l = (LinearLayout)findViewById(R.id.anri_l);
        anri_start = (LinearLayout)findViewById(R.id.anri_start);
        anri_end = (LinearLayout)findViewById(R.id.anri_end);
        start_l = (LinearLayout)findViewById(R.id.start_l);
        end_l = (LinearLayout)findViewById(R.id.end_l);
        startdate = (TextView) findViewById(R.id.startdate);
        enddate = (TextView)findViewById(R.id.enddate);
        selectdate = (TextView)findViewById(R.id.selectdate);
        endview = findViewById(R.id.endview);
        startview = findViewById(R.id.startview);
        dateview_anri = (ViewGroup)findViewById(R.id.dateview_anri);
        dateview_anyue = (ViewGroup)findViewById(R.id.dateview_anyue);
        // Both tabs run the same toggle, so any tap switches to whichever picker is currently
        // hidden.
        start_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Changedate_anri();
            }
        });
        end_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Changedate_anri();
            }
        });
        // The day pickers are built first; CreatanriView's own Changedate_anri call shows the
        // start picker. Changetype runs last so that only the day layouts are visible initially.
        CreatanriView();
        CreatanyueView();
        Changetype();
    }
    /**
     * 创建按日筛选
     */
    private void CreatanriView(){
        final DatePicker picker = new DatePicker(this);
        picker.setTextColor(getResources().getColor(R.color.statusbar_bg));
        picker.setLabelTextColor(getResources().getColor(R.color.statusbar_bg));
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        Calendar calendar = Calendar.getInstance();
        int nowyear = calendar.get(Calendar.YEAR);
        int nowmonth = 1+calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        // The range runs from the start of 2016 through today. Calendar.MONTH is 0-based, hence
        // the +1: a January date gives 0 and becomes month 1.
        picker.setRangeStart(2016,1,1);//开始时间
        picker.setRangeEnd(nowyear,nowmonth,day);//结束时间
        // add rolls month and year back as needed, so on the first of a month the preselection is
        // the previous month's last day.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        picker.setSelectedItem(yesterday.get(Calendar.YEAR),1+yesterday.get(Calendar.MONTH),yesterday.get(Calendar.DATE));//设置最终选中时间
        picker.setResetWhileWheel(false);
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                setstartdate(picker);
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                setstartdate(picker);
            }

            @Override
            public void onDayWheeled(int index, String day) {
                setstartdate(picker);
            }
        });
        final  DatePicker picker1 = new DatePicker(this);
        picker1.setTextColor(getResources().getColor(R.color.statusbar_bg));
        picker1.setLabelTextColor(getResources().getColor(R.color.statusbar_bg));
        picker1.setCanceledOnTouchOutside(true);
        picker1.setUseWeight(true);

        picker1.setTopPadding(ConvertUtils.toPx(this, 10));

        picker1.setRangeStart(2016,1,1);//开始时间
        picker1.setRangeEnd(nowyear,nowmonth,day);//结束时间
        // The end picker preselects today, while the start picker preselects yesterday.
        picker1.setSelectedItem(nowyear,nowmonth,day);//设置最终选中时间
        picker1.setResetWhileWheel(false);
        picker1.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                setendanri_end(picker1);
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                setendanri_end(picker1);
            }

            @Override
            public void onDayWheeled(int index, String day) {
                setendanri_end(picker1);
            }
        });
        // The pickers' content views are added into the page layouts, so the wheels show inline on
        // the page.
        View pageranri = picker.getContentView();
        View pageranri1 = picker1.getContentView();
        anri_start.addView(pageranri);
        anri_end.addView(pageranri1);
        // The initial texts match the preselections, yesterday and today, in the yyyy-MM-dd
        // format.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DATE, - 1);
        Date d = c.getTime();
        startdate.setText(dateFormat_anri.format(d));
        enddate.setText(dateFormat_anri.format(new Date()));
        Changedate_anri();
    }
    /**
     * 创建按月选择
     */
    private void CreatanyueView(){
        final DatePicker picker = new DatePicker(this, 1);//年月模式
        picker.setTextColor(getResources().getColor(R.color.statusbar_bg));
        picker.setLabelTextColor(getResources().getColor(R.color.statusbar_bg));
        picker.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);//字体居中
        // The month picker takes 60% of the screen width; on a 1080-pixel-wide screen that is 648.
        picker.setWidth((int) (picker.getScreenWidthPixels() * 0.6));
        Calendar calendar = Calendar.getInstance();
        int nowyear = calendar.get(Calendar.YEAR);
        int nowmonth = 1+calendar.get(Calendar.MONTH);
        picker.setRangeStart(2016,1);//开始时间
        picker.setRangeEnd(nowyear,nowmonth);//结束时间
        picker.setSelectedItem(nowyear,nowmonth);//设置最终选中时间
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int i, String s) {
                setdate_anyue(picker);
            }

            @Override
            public void onMonthWheeled(int i, String s) {
                setdate_anyue(picker);
            }

            @Override
            public void onDayWheeled(int i, String s) {
                setdate_anyue(picker);
            }
        });
        View pageranyue = picker.getContentView();
        dateview_anyue.addView(pageranyue);
        // Seeded as the current month in yyyy-MM, matching the picker's preselected item.
        selectdate.setText(dateFormat_anyue.format(new Date()));
    }
    /**
     * 变换按月时间，按日时间
     */
    private void Changetype(){
        // Each pair is mutually exclusive: selecttype 0 shows the day layouts and 1 shows the
        // month layouts.
        anri_l.setVisibility(selecttype==0?View.VISIBLE:View.GONE );
        anyue_l.setVisibility(selecttype==1?View.VISIBLE:View.GONE);
        dateview_anri.setVisibility(selecttype==0?View.VISIBLE:View.GONE );
        dateview_anyue.setVisibility(selecttype==1?View.VISIBLE:View.GONE);
    }

    /**
     * 变换开始时间，结束时间
     */
    private void Changedate_anri(){
        // The active tab gets the status-bar color on its text and underline, and the other tab is
        // grayed. Only the active tab's picker is left visible. With datetype 0, the start tab is
        // highlighted and shown, and datetype becomes 1.
        startdate.setTextColor(datetype==0?getResources().getColor(R.color.statusbar_bg):Color.parseColor("#666666"));
        startview.setBackgroundColor(datetype==0?getResources().getColor(R.color.statusbar_bg):Color.parseColor("#999999"));
        enddate.setTextColor(datetype==0?Color.parseColor("#666666"):getResources().getColor(R.color.statusbar_bg));
        endview.setBackgroundColor(datetype==0?Color.parseColor("#999999"):getResources().getColor(R.color.statusbar_bg));
        anri_start.setVisibility(datetype==0?View.VISIBLE:View.GONE);
        anri_end.setVisibility(datetype==1?View.VISIBLE:View.GONE);
        datetype = datetype==0?1:0;
    }
    /**
     *  选择开始时间设置开始时间
     */
    private void setstartdate(DatePicker picker){
        // The start text is rebuilt from the picker's current selection on every wheel move of
        // year, month or day.
        startdate.setText(""+picker.getSelectedYear()+"-"+picker.getSelectedMonth()+"-"+picker.getSelectedDay());
    }
    /**
     *  选择结束时间设置结束时间
     */
    private void setendanri_end(DatePicker picker){
        enddate.setText(""+picker.getSelectedYear()+"-"+picker.getSelectedMonth()+"-"+picker.getSelectedDay());
    }
    /**
     *  选择月份之间设置选择时间
     */
    private void setdate_anyue(DatePicker picker){
        // Both branches write the month picker's year and month, so the result does not depend on
        // datetype.
        if (datetype==0) {
            selectdate.setText("" + picker.getSelectedYear() + "-" + picker.getSelectedMonth());
        }else {
            selectdate.setText(""+picker.getSelectedYear()+"-"+picker.getSelectedMonth());
        }
    }

}
