package com.renvora.sdny.zhaotoubiao.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.renvora.sdnysqclient.R;

/**
 * Dialog with two input fields (原PIN码, 新PIN码) and 确定 / 取消. Both buttons only report to the
 * listener, which checks the input and closes the dialog itself.
 */
public class TwoDialog extends Dialog {

    public interface ClickListener {
        void okClick(Dialog dialog, String msg1, String msg2);

        void noClick(Dialog dialog);
    }

    private final ClickListener listener;

    public TwoDialog(Context context, ClickListener listener) {
        super(context, R.style.MyDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_pin);
        EditText edOld = findViewById(R.id.dialog_two_pin_ed_old);
        EditText edNew = findViewById(R.id.dialog_two_pin_ed_new);
        findViewById(R.id.dialog_two_pin_tv_ok).setOnClickListener(v ->
                listener.okClick(this, edOld.getText().toString(), edNew.getText().toString()));
        findViewById(R.id.dialog_two_pin_tv_no).setOnClickListener(v -> listener.noClick(this));
    }
}
