package com.renvora.plat.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jngs.library.platfrom.R;

/**
 * Message dialog with a left and a right button and a close mark. An empty button text hides that
 * button. A tap never closes the dialog by itself: the listener gets the dialog and decides.
 * Whether back or an outside tap closes it is left to the caller (setCancelable,
 * setCanceledOnTouchOutside).
 */
public class MyDialog extends Dialog implements View.OnClickListener {

	public interface DialogClickListener {
		void onLeftBtnClick(Dialog dialog);

		void onRightBtnClick(Dialog dialog);

		void onguanbiBtnClick(Dialog dialog);
	}

	private final String content;
	private final String leftBtnText;
	private final String rightBtnText;
	private final DialogClickListener listener;

	public MyDialog(Context context, int theme, String content, String leftBtnText, String rightBtnText,
					DialogClickListener listener) {
		super(context, theme);
		this.content = content;
		this.leftBtnText = leftBtnText;
		this.rightBtnText = rightBtnText;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydialog);
		TextView contentView = (TextView) findViewById(R.id.mydialog_content);
		TextView left = (TextView) findViewById(R.id.mydialog_left);
		TextView right = (TextView) findViewById(R.id.mydialog_right);
		contentView.setText(content);
		left.setText(leftBtnText);
		right.setText(rightBtnText);
		if (leftBtnText == null || leftBtnText.isEmpty())
			left.setVisibility(View.GONE);
		if (rightBtnText == null || rightBtnText.isEmpty())
			right.setVisibility(View.GONE);
		if (left.getVisibility() == View.GONE || right.getVisibility() == View.GONE)
			findViewById(R.id.mydialog_shu).setVisibility(View.GONE);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		findViewById(R.id.mydialog_guanbi).setOnClickListener(this);

		// Five sixths of the screen width.
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = display.getWidth() / 6 * 5;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		if (listener == null)
			return;
		int id = v.getId();
		if (id == R.id.mydialog_left)
			listener.onLeftBtnClick(this);
		else if (id == R.id.mydialog_right)
			listener.onRightBtnClick(this);
		else if (id == R.id.mydialog_guanbi)
			listener.onguanbiBtnClick(this);
	}
}
