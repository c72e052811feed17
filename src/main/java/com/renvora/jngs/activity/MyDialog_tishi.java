/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a title and two tappable
 * text rows, and forwards each tap to a DialogClickListener. The constructor stores the strings,
 * the theme and the listener. onCreate inflates the layout, overrides only the texts given as
 * non-empty strings, wires both rows and then sizes the window.
 */
package com.renvora.jngs.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

public class MyDialog_tishi extends Dialog implements android.view.View.OnClickListener {
	Context context;
	private TextView title_text, top_text, bottom_text;
	private String strtitle, strtop, strbottom;
	private DialogClickListener listener;

	public static interface DialogClickListener {
		void onTopBtnClick(Dialog dialog);

		void onBottomBtnClick(Dialog dialog);
	}

	public MyDialog_tishi(Context context) {
		super(context);
		strtitle = "";
		strtop = "";
		strbottom = "";
		this.context = context;
	}

	// theme
	public MyDialog_tishi(Context context, String strtitle, String strtop, String strbottom, int theme, DialogClickListener strlistener) {
		super(context, theme);
		this.strtitle = strtitle;
		this.strtop = strtop;
		this.strbottom = strbottom;
		this.context = context;
		this.listener = strlistener;
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_tishi);
		title_text = (TextView) findViewById(R.id.title_text);
		top_text = (TextView) findViewById(R.id.top_text);
		bottom_text = (TextView) findViewById(R.id.bottom_text);

		// An empty string keeps whatever text the layout defines for that view. The strings must
		// be non-null because equals is called on them.
		if (!strtitle.equals("")) {
			title_text.setText(strtitle);
		}
		if (!strtop.equals("")) {
			top_text.setText(strtop);
		}
		if (!strbottom.equals("")) {
			bottom_text.setText(strbottom);
		}
		top_text.setOnClickListener(this);
		bottom_text.setOnClickListener(this);
		initDialog(context);
	}

	private void initDialog(Context context) {
		setCanceledOnTouchOutside(true);// 单击取消对话框
		// 设置dialog宽度
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// The window spans the whole display width, and gravity BOTTOM pins it to the lower edge;
		// setAttributes applies the changed width.
		p.width = (d.getWidth()) ;
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setAttributes(p);
	}

	@Override
	public void onClick(View v) {
		// Taps do not dismiss the dialog; the listener gets the Dialog to do that. An outside
		// touch cancels it without any callback.
		switch (v.getId()) {
		case R.id.top_text:
			listener.onTopBtnClick(this);
			break;
		case R.id.bottom_text:
			listener.onBottomBtnClick(this);
			break;
		}
	}

}
