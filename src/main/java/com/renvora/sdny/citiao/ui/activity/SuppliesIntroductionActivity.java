/*
 * Lets the user write a free-text supplies introduction that is kept in SPUtils between visits and
 * restored into the edit box on open. A TextWatcher keeps a live character counter, grey up to 500
 * and red above. Both the top-left button and the system back key go through saveCache. Under the
 * limit, it stores the trimmed text and finishes. Over it, a dialog offers to discard the stored
 * text and leave, or to stay and edit.
 */
package com.renvora.sdny.citiao.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * 物资简介
 */

public class SuppliesIntroductionActivity extends BaseAppCompatActivity {
    private TextView tvWordNumber;
    private EditText edIntroduction;
    /**
     * SPUtils key for the last saved introduction; initData reads it, and saveCache writes or
     * blanks it.
     */
    private final String introductionWord = "SUPPLIESINTRODUCTION_WORD";//上一次的描述
    private SPUtils spUtils;
    /**
     * Counted in String.length() units, so 500 characters still pass and 501 turn the counter red
     * and block saving.
     */
    private final int maxWordNumber = 500;//最大

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplies_introduction);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("物资简介");
        tvWordNumber = findViewById(R.id.supplies_introduction_word_number);
        edIntroduction = findViewById(R.id.supplies_introduction_ed_introduction);
        right_btn.setText("清空");
        right_btn.setVisibility(View.VISIBLE);
    }


    /**
     * Runs before setListener attaches the watcher, so the restored text sets no counter by itself
     * and the count and colour are applied here by hand.
     */
    private void initData() {
        spUtils = SPUtils.getInstance();
        String introductionStr = spUtils.getString(introductionWord);
        if (!TextUtils.isEmpty(introductionStr)) {
            edIntroduction.setText(introductionStr);
            int strNumber = edIntroduction.getText().toString().length();
            tvWordNumber.setText(String.valueOf(strNumber));
            if (strNumber <= maxWordNumber) {
                tvWordNumber.setTextColor(Color.parseColor("#777777"));
            } else {
                tvWordNumber.setTextColor(Color.parseColor("#ff0000"));
            }
        } else {
            // With nothing stored, only the number is set and the counter keeps the colour from
            // the layout.
            tvWordNumber.setText("0");
        }
    }

    /**
     * The only exit path for both the top-left button and the back key.
     */
    public void saveCache() {
        //先判断输入的内容是否超过字数
        int strNumber = edIntroduction.getText().toString().length();
        // Length is taken before trimming but the stored value is trimmed, so 499 characters plus
        // three trailing spaces (502) are still refused.
        if (strNumber > maxWordNumber) {
            tvWordNumber.setTextColor(Color.parseColor("#ff0000"));
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
            builder.setMessage("您填写的内容字数已经超过最大字数限制");
            builder.addAction("放弃填写", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    // Writing an empty string erases any earlier saved introduction as well, so
                    // the next visit opens with a counter of 0.
                    spUtils.put(introductionWord, "");
                    SuppliesIntroductionActivity.this.finish();
                }
            });
            // Only closes the dialog; the text stays as typed and the activity stays open.
            builder.addAction("留下修改", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            spUtils.put(introductionWord, edIntroduction.getText().toString().trim());
            finish();
        }
    }

    private void setListener() {
        //返回按钮
        btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCache();
            }
        });
        //清空按钮
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which resets the counter to 0 in grey;
                // nothing is stored until the user leaves.
                edIntroduction.setText("");
            }
        });


        //监听输入框的文字长度
        edIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the count argument, so typing, pasting and
                // deleting all give the same full count.
                int strNumber = edIntroduction.getText().toString().length();
                tvWordNumber.setText(String.valueOf(strNumber));
                if (strNumber <= maxWordNumber) {
                    tvWordNumber.setTextColor(Color.parseColor("#777777"));
                } else {
                    tvWordNumber.setTextColor(Color.parseColor("#ff0000"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen closes only through the finish calls in saveCache and
        // stays open while the over-limit dialog is showing.
        saveCache();
    }
}
