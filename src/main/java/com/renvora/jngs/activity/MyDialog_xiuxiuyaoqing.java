/*
 * Shows a dialog with a title, a message text, an input field and two text buttons, using the
 * fixed R.style.MyDialog theme. The six-argument constructor stores the strings and the listener.
 * onCreate looks up the views, fills them, wires the two buttons and sets the window to five
 * sixths of the display width. The left button passes the typed text to the listener, the right
 * one passes only the dialog, and neither closes it.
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

public class MyDialog_xiuxiuyaoqing extends Dialog implements android.view.View.OnClickListener {
	Context context;
	private TextView biaoti_text, neirong_text, left_text, right_text;
	private String strbiaoti, strneirong, strleft, strright;
	private EditText liuyan_edit;
	private DialogClickListener listener;

	public static interface DialogClickListener {
		void onLeftBtnClick(Dialog dialog, String src);

		void onRightBtnClick(Dialog dialog);
	}

	public MyDialog_xiuxiuyaoqing(Context context) {
		super(context);
		strbiaoti = "";
		strneirong = "";
		strleft = "";
		strright = "";
		this.context = context;
	}

	// theme
	public MyDialog_xiuxiuyaoqing(Context context, String strbiaoti, String strneirong, String strleft, String strright, DialogClickListener strlistener) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.strbiaoti = strbiaoti;
		this.strneirong = strneirong;
		this.strleft = strleft;
		this.strright = strright;
		this.listener = strlistener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_xiuxiuyaoqing);
		biaoti_text = (TextView) findViewById(R.id.biaoti_text);
		neirong_text = (TextView) findViewById(R.id.neirong_text);
		left_text = (TextView) findViewById(R.id.left_text);
		right_text = (TextView) findViewById(R.id.right_text);
		liuyan_edit = (EditText) findViewById(R.id.liuyan_edit);
		left_text.setOnClickListener(this);
		right_text.setOnClickListener(this);
		// All four strings are set as given, so an empty one shows an empty view rather than the
		// layout's default text.
		biaoti_text.setText(strbiaoti);
		neirong_text.setText(strneirong);
		left_text.setText(strleft);
		right_text.setText(strright);
		initDialog(context);
	}

	private void initDialog(Context context) {
		// An outside touch cancels the dialog without calling either listener method.
		setCanceledOnTouchOutside(true);// 单击取消对话框
		// 设置dialog宽度
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// The division happens before the multiplication: a 1440-pixel display gives 240 * 5 =
		// 1200.
		p.width = (d.getWidth() / 6) * 5;
		getWindow().setAttributes(p);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_text:
			// The field text is passed untrimmed, and an empty field gives an empty string.
			listener.onLeftBtnClick(this, liuyan_edit.getText().toString());
			break;
		case R.id.right_text:
			listener.onRightBtnClick(this);
			break;
		}
	}

}
