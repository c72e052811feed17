/*
 * Shows a full-width, bottom-anchored dialog with two tappable text rows and forwards each tap to
 * a DialogClickListener. The constructor takes a title and a bottom label. onCreate places the
 * title into the top row, overrides texts only when they are non-empty, wires both rows and sizes
 * the window.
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

public class MyDialog_tishi_one extends Dialog implements android.view.View.OnClickListener {
	Context context;
	private TextView  top_text, bottom_text;
	private String strtitle, strtop, strbottom;
	private DialogClickListener listener;

	public static interface DialogClickListener {
		void onTopBtnClick(Dialog dialog);

		void onBottomBtnClick(Dialog dialog);
	}

	public MyDialog_tishi_one(Context context) {
		super(context);
		strtitle = "";
		strtop = "";
		strbottom = "";
		this.context = context;
	}

	// theme
	public MyDialog_tishi_one(Context context, String strtitle, String strbottom, int theme, DialogClickListener strlistener) {
		super(context, theme);
		// The top label has no constructor parameter; the title string fills the top row instead.
		strtop = "";
		this.strtitle = strtitle;
		this.strbottom = strbottom;
		this.context = context;
		this.listener = strlistener;
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_tishi_one);
		top_text = (TextView) findViewById(R.id.top_text);
		bottom_text = (TextView) findViewById(R.id.bottom_text);

		// Empty strings leave the layout's own text in place, and equals needs non-null values.
		if (!strtitle.equals("")) {
			top_text.setText(strtitle);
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
		// Full display width with gravity BOTTOM keeps the dialog along the lower edge of the
		// screen.
		p.width = (d.getWidth()) ;
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setAttributes(p);
	}

	@Override
	public void onClick(View v) {
		// Neither callback closes the dialog; the listener receives it so it can do that.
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
