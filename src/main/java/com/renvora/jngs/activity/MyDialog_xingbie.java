/*
 * Shows a full-width, bottom-anchored dialog with three tappable text rows and reports which one
 * was tapped through one of three DialogClickListener methods. onCreate inflates the layout, sets
 * this class as the click handler for each row, and then sizes and positions the window.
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

public class MyDialog_xingbie extends Dialog implements android.view.View.OnClickListener {
	Context context;
	private TextView nan_text, nv_text,quxiao_text;
	private DialogClickListener listener;
	public static interface DialogClickListener {
		void onNanBtnClick(Dialog dialog);
		void onNvBtnClick(Dialog dialog);
		void onQuxiaoBtnClick(Dialog dialog);
	}

	public MyDialog_xingbie(Context context) {
		super(context);
		this.context = context;
	}

	// theme
	public MyDialog_xingbie(Context context, int theme, DialogClickListener lsn) {
		super(context, theme);
		this.context = context;
		this.listener = lsn;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_xingbie);
		nan_text= (TextView) findViewById(R.id.nan_text);
		nv_text = (TextView) findViewById(R.id.nv_text);
		quxiao_text = (TextView) findViewById(R.id.quxiao_text);
		nan_text.setOnClickListener(this);
		nv_text.setOnClickListener(this);
		quxiao_text.setOnClickListener(this);
		initDialog(context);
	}

	private void initDialog(Context context) {
		// A touch outside cancels the dialog without calling any of the three callbacks.
		setCanceledOnTouchOutside(true);// 单击取消对话框
		// 设置dialog宽度
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Setting the width to the full display width and the gravity to BOTTOM makes the dialog
		// span the screen along its lower edge.
		p.width = (d.getWidth());
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setAttributes(p);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nan_text:
				listener.onNanBtnClick(this);
				break;
			case R.id.nv_text:
				listener.onNvBtnClick(this);
				break;
			case R.id.quxiao_text:
				listener.onQuxiaoBtnClick(this);
				break;
		}
	}

}
