/*
 * Shows a dialog with a title, a line with a fixed label prefix, an input field and two text
 * buttons, using the fixed R.style.MyDialog theme. The constructor stores the strings and the
 * listener. onCreate looks up the views, sets their text and click handlers, and sizes the window
 * to five sixths of the display width. A left tap hands the field text to the listener, a right
 * tap reports only the dialog, and neither tap closes it.
 */
package com.renvora.jngs.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

public class MyDialog_sapshouhuo extends Dialog implements android.view.View.OnClickListener {
	Context context;
	private TextView biaoti_text, cangku_text, left_text, right_text;
	private String strbiaoti, strcangku, strleft, strright;
	private EditText shuliang_edit;
	private DialogClickListener listener;

	public static interface DialogClickListener {
		void onLeftBtnClick(Dialog dialog, String src);

		void onRightBtnClick(Dialog dialog);
	}

	public MyDialog_sapshouhuo(Context context) {
		super(context);
		strbiaoti = "";
		strcangku = "";
		strleft = "";
		strright = "";
		this.context = context;
	}

	// theme
	public MyDialog_sapshouhuo(Context context, String strbiaoti, String strcangku, String strleft, String strright,
			DialogClickListener strlistener) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.strbiaoti = strbiaoti;
		this.strcangku = strcangku;
		this.strleft = strleft;
		this.strright = strright;
		this.listener = strlistener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sapshouhuo);
		biaoti_text = (TextView) findViewById(R.id.biaoti_text);
		cangku_text = (TextView) findViewById(R.id.cangku_text);
		left_text = (TextView) findViewById(R.id.left_text);
		right_text = (TextView) findViewById(R.id.right_text);
		shuliang_edit = (EditText) findViewById(R.id.shuliang_edit);
		left_text.setOnClickListener(this);
		right_text.setOnClickListener(this);
		biaoti_text.setText(strbiaoti);
		left_text.setText(strleft);
		right_text.setText(strright);
		// The stored value is appended after a fixed label, so an empty value shows only the
		// label.
		cangku_text.setText("收货仓库:"+strcangku);
		initDialog(context);
	}

	private void initDialog(Context context) {
		// A touch outside the window cancels the dialog without calling either listener method.
		setCanceledOnTouchOutside(true);// 单击取消对话框
		// 设置dialog宽度
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// The division happens first: a 720-pixel display gives 120 * 5 = 600.
		p.width = (d.getWidth() / 6) * 5;
		getWindow().setAttributes(p);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_text:
			// Passes the field text as typed, without trimming; an empty field gives an empty
			// string.
			listener.onLeftBtnClick(this, shuliang_edit.getText().toString());
			break;
		case R.id.right_text:
			listener.onRightBtnClick(this);
			break;
		}
	}

}
