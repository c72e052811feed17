/*
 * Collects a free-text report against one card and sends it. The card id arrives as the "card_id"
 * intent extra. The toolbar's right button reads the trimmed text and refuses it if empty.
 * Otherwise it fills the shared ReportCard request with the id, the text and reportHander, then
 * starts the request asynchronously. The handler either returns result code 1001 and closes the
 * screen, or shows a failure toast. A text watcher keeps a live character count beside the input.
 */
package com.renvora.jngs.mingpianjia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

/**
 * @Description: 名片举报
 */
public class ReportCardActivity extends AbstractCwdtActivity_toolbar {

    private final String TAG = getClass().getSimpleName();
    private EditText edContent;
    private TextView tvNumber;

    private String mCardId;
    private String memo;

    private ReportCard reportCard;

    /**
     * The Handler is bound to the looper of the thread that constructs the activity, so the toast,
     * setResult and finish run there. A what of 1 is the only value treated as success.
     */
    private Handler reportHander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Tools.ShowToast(  "举报成功！");
                Intent i = new Intent();
                // The caller can tell that a report was filed by result code 1001. The returned
                // intent carries no extras.
                ReportCardActivity.this.setResult(1001,i);
                ReportCardActivity.this.finish();
            } else {
                Tools.ShowToast(  "举报失败");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_card);
        SetAppTitle("名片举报");
        PrepareComponents();

        mCardId = getIntent().getStringExtra("card_id");

        LogUtil.i(TAG, "onCreate: " + mCardId);

        initView();
        initData();
        setListener();
    }

    private void initView() {

        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("举报");

        edContent = findViewById(R.id.report_ed_content);
        tvNumber = findViewById(R.id.report_tv_number);
    }

    private void initData() {
        reportCard = new ReportCard();
    }

    private void setListener() {

        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                memo = edContent.getText().toString().trim();

                // The text is trimmed first, so input made only of spaces also counts as empty and
                // no request is sent.
                if (memo == null || memo.length() <= 0) {
                    Tools.ShowToast(  "请填写举报内容");
                    return;
                }

                reportCard.card_id = mCardId;
                reportCard.memo = memo;
                reportCard.dataHandler = reportHander;
                reportCard.RunDataAsync();
            }
        });

        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The count includes spaces, unlike the trimmed text that is submitted. At length
                // zero the label is blanked rather than showing 0.
                if (charSequence.length() == 0)
                    tvNumber.setText("");
                else
                    tvNumber.setText(String.valueOf(charSequence.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
