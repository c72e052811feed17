/*
 * Multi-select list dialog: onCreate inflates dialog_duoxuan and fills its ListView through a
 * spiner_mutiselect_adapter_mydialog built from the selected-ID list, item data and Handler given
 * to the constructor. It then sets the message and button texts and widens the window. Clicks on
 * the two text buttons and the guanbi icon go to the DialogClickListener with this dialog; onClick
 * never dismisses, so closing the dialog is up to the listener.
 */
package com.renvora.workflowformactivity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;

import java.util.ArrayList;

public class MyDialog_listduoxuan extends Dialog implements View.OnClickListener {

    Context context;
    private ListView listView;
    private ArrayList<singleItemResData> itemResDatas = new ArrayList<>();
    private TextView tv_restinfo_pop_tel_content;
    private TextView dialog_textViewID, dialog_textViewID1;
    private ImageView guanbi;
    private ArrayList<String> itmCheckIDs = new ArrayList<>();
    private String content;
    private String leftBtnText;
    private String rightBtnText;
    private DialogClickListener listener;
    private Handler handler;
    private TextView shu;

    /**
     * Sets only the context; content, both button texts and the listener stay null with this
     * constructor, while initView calls equals on the button texts and onClick calls the listener.
     */
    public MyDialog_listduoxuan(Context context) {

        super(context);
        this.context = context;
    }

    /**
     * The lists are stored by reference, so the adapter created in onCreate receives the caller's
     * own itmCheckIDs and itemResDatas objects.
     */
    public MyDialog_listduoxuan(Context context, int theme, String content, String leftBtnText, String rightBtnText, ArrayList<String> itmCheckIDs, ArrayList<singleItemResData> itemResDatas, Handler handler, DialogClickListener listener) {
        super(context, theme);
        this.context = context;
        this.content = content;
        this.leftBtnText = leftBtnText;
        this.rightBtnText = rightBtnText;
        this.listener = listener;
        this.itmCheckIDs = itmCheckIDs;
        this.itemResDatas = itemResDatas;
        this.handler = handler;
    }

    /**
     * Both button fields are only assigned in onCreate, so this must be called after the dialog is
     * created; TextView.setTextSize with a single value uses sp units.
     */
    public void setTextSize(int height) {
        dialog_textViewID.setTextSize(height);
        dialog_textViewID1.setTextSize(height);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_duoxuan);
        tv_restinfo_pop_tel_content = (TextView) findViewById(R.id.tv_restinfo_pop_tel_content);
        dialog_textViewID1 = (TextView) findViewById(R.id.dialog_textViewID1);
        dialog_textViewID = (TextView) findViewById(R.id.dialog_textViewID);
        guanbi = (ImageView) findViewById(R.id.guanbi);
        shu = (TextView) findViewById(R.id.shu);
        listView = (ListView) findViewById(R.id.listview_dialog);

        spiner_mutiselect_adapter_mydialog spiner_mutiselect_adapter = new spiner_mutiselect_adapter_mydialog(
                context, itmCheckIDs, itemResDatas, handler);
        listView.setAdapter(spiner_mutiselect_adapter);
        dialog_textViewID.setOnClickListener(this);
        dialog_textViewID1.setOnClickListener(this);
        guanbi.setOnClickListener(this);
        initView();
        initDialog(context);
    }

    private void initDialog(Context context) {
        setCanceledOnTouchOutside(true);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        // 获取windows的参数值
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Integer math runs left to right with the remainder dropped first: a 1080-pixel display
        // gives 1080/6 = 180, times 5 = 900, and a 1081-pixel display also gives 900.
        p.width = d.getWidth() / 6 * 5;
        getWindow().setAttributes(p);
    }

    private void initView() {
        tv_restinfo_pop_tel_content.setText(content);
        // An empty text hides its button and also the shu divider, so the divider stays visible
        // only when both buttons show; neither text may be null because equals is called on it.
        if (leftBtnText.equals("")) {
            shu.setVisibility(View.GONE);
            dialog_textViewID.setVisibility(View.GONE);
        } else {
            dialog_textViewID.setText(leftBtnText);
        }
        if (rightBtnText.equals("")) {
            shu.setVisibility(View.GONE);
            dialog_textViewID1.setVisibility(View.GONE);
        } else {
            dialog_textViewID1.setText(rightBtnText);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_textViewID) {
            listener.onLeftBtnClick(this);

        } else if (v.getId() == R.id.dialog_textViewID1) {
            listener.onRightBtnClick(this);

        } else if (v.getId() == R.id.guanbi) {
            listener.onguanbiBtnClick(
                    this);
        }
    }

    public interface DialogClickListener {
        void onLeftBtnClick(Dialog dialog);

        void onRightBtnClick(Dialog dialog);

        void onguanbiBtnClick(Dialog dialog);
    }
}
