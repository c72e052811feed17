/*
 * Shows a date dialog where arrow icons step a single Calendar by one year, month or day, and
 * three text views echo its fields after every step. onCreate wires all click listeners, sizes the
 * window and starts the Calendar at the current moment. onClick then either adjusts the Calendar
 * and redraws through setdate, or passes its Date to the DialogClickListener. Unlike
 * MyDialog_SelectDate it ignores any earlier choice, so each onCreate starts over from now. Button
 * clicks do not dismiss it; the listener decides.
 */
package com.renvora.sdny.nengyuan_sap;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

import java.util.Calendar;
import java.util.Date;

public class MyDialog_SelectDate_ruku extends Dialog implements View.OnClickListener {

    private Context context;
    private DialogClickListener listener;
    private TextView queding_text , quxiao_text;
    private TextView nian_text;
    private TextView yue_text;
    private TextView ri_text;
    private ImageView nian_shang;
    private ImageView nian_xia;
    private ImageView yue_shang;
    private ImageView yue_xia;
    private ImageView ri_shang;
    private ImageView ri_xia;
    private ImageView guanbi;
    /**
     * Holds the selected date and is null until onCreate. Its time of day stays the moment the
     * dialog was created, and confirm and cancel pass it on unchanged.
     */
    private Calendar ccc_dangqian;
    /**
     * Uses the default dialog theme and leaves the listener unset.
     */
    public MyDialog_SelectDate_ruku(Context context) {
        super(context);
        this.context = context;
    }

    public MyDialog_SelectDate_ruku(Context context, DialogClickListener listener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selectdate_ruku);

        queding_text= (TextView) findViewById(R.id.queding_text);
        quxiao_text= (TextView) findViewById(R.id.quxiao_text);
        nian_text = (TextView)findViewById(R.id.nian_text);
        yue_text = (TextView)findViewById(R.id.yue_text);
        ri_text = (TextView)findViewById(R.id.ri_text);

        nian_shang = (ImageView)findViewById(R.id.nian_shang);
        nian_xia = (ImageView)findViewById(R.id.nian_xia);
        yue_shang = (ImageView)findViewById(R.id.yue_shang);
        yue_xia = (ImageView)findViewById(R.id.yue_xia);
        ri_shang = (ImageView)findViewById(R.id.ri_shang);
        ri_xia = (ImageView)findViewById(R.id.ri_xia);
        guanbi = (ImageView)findViewById(R.id.guanbi);

        nian_shang.setOnClickListener(this);
        nian_xia.setOnClickListener(this);
        yue_shang.setOnClickListener(this);
        yue_xia.setOnClickListener(this);
        ri_shang.setOnClickListener(this);
        ri_xia.setOnClickListener(this);

        queding_text.setOnClickListener(this);
        quxiao_text.setOnClickListener(this);
        guanbi.setOnClickListener(this);

        initDialog(context);
        Date date=new Date();
        ccc_dangqian = Calendar.getInstance();
        ccc_dangqian.setTime(date);

        setdate();
    }


    /**
     * Month is shown as 1 to 12 by adding one to the zero-based Calendar.MONTH, with no zero
     * padding, so the seventh month reads "7".
     */
    private void setdate(){
        String year = String.valueOf(ccc_dangqian.get(Calendar.YEAR));
        String month = String.valueOf(ccc_dangqian.get(Calendar.MONTH)+1);
        String day = String.valueOf(ccc_dangqian.get(Calendar.DAY_OF_MONTH));
        nian_text.setText(year);
        yue_text.setText(month);
        ri_text.setText(day);
    }
    /**
     * Window width is five sixths of the display width, truncated by dividing first; for example,
     * 1080 / 6 * 5 = 900 pixels.
     */
    private void initDialog(Context context) {
        setCanceledOnTouchOutside(true);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        int width_new = d.getWidth() / 6 * 5;
        p.width = width_new;
        getWindow().setAttributes(p);
    }


    public interface DialogClickListener {
        void onLeftBtnClick(Dialog dialog, Date date);
        void onRightBtnClick(Dialog dialog, Date date);
        void onguanbiBtnClick(Dialog dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.queding_text:
                listener.onLeftBtnClick(MyDialog_SelectDate_ruku.this,ccc_dangqian.getTime());
                break;
            case R.id.quxiao_text:
                listener.onRightBtnClick(MyDialog_SelectDate_ruku.this,ccc_dangqian.getTime());
                break;
            case R.id.guanbi:
                listener.onguanbiBtnClick(MyDialog_SelectDate_ruku.this);
                break;
            // Calendar.add clamps the day to the target month, so one year forward from the 29th
            // of February lands on the 28th.
            case R.id.nian_shang:
                ccc_dangqian.add(Calendar.YEAR,1);
                setdate();

                break;
            case R.id.nian_xia:
                ccc_dangqian.add(Calendar.YEAR,-1);
                setdate();

                break;
            // Stepping a month from the 31st ends on the last day of a shorter month. Stepping
            // forward past the twelfth month moves to the first month of the next year.
            case R.id.yue_shang:
                ccc_dangqian.add(Calendar.MONTH,1);
                setdate();

                break;
            case R.id.yue_xia:
                ccc_dangqian.add(Calendar.MONTH,-1);
                setdate();

                break;
            // Day steps roll across month and year ends, so one day past the last of a month shows
            // the 1st of the next. No lower or upper bound is enforced.
            case R.id.ri_shang:
                ccc_dangqian.add(Calendar.DAY_OF_MONTH,1);
                setdate();

                break;
            case R.id.ri_xia:
                ccc_dangqian.add(Calendar.DAY_OF_MONTH,-1);
                setdate();
                break;
        }

    }

}
