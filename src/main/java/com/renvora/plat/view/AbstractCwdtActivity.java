package com.renvora.plat.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvora.plat.dialog.MyDialogTopTitleMsg;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;

/**
 * Base of the platform screens. It keeps the intent extras in baseBundle, wires the title bar of
 * the screen's layout (title "apptitle", left button "quxiaobutton", right button "editbutton"),
 * and shows the loading dialog and the top tip dialog.
 */
public abstract class AbstractCwdtActivity extends Activity {

	/**
	 * Extra that carries the screen title; PrepareComponents shows it.
	 */
	public static String APP_TITLE = "cntitle";

	public String LogTag = getClass().getSimpleName();
	public String strCurrentPage = "1";
	/**
	 * The intent extras; never null after onCreate.
	 */
	public Bundle baseBundle;
	public TextView tv_apptitle;
	public Button btn_TopLeftButton;
	public Button btn_TopRightButton;
	public Dialog progressDialog = null;
	public MyDialogTopTitleMsg dialogTop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseBundle = getIntent().getExtras();
		if (baseBundle == null)
			baseBundle = new Bundle();
	}

	/**
	 * Sets the title bar text. Works after setContentView with a layout holding "apptitle"; a
	 * failure is only logged.
	 */
	public void SetAppTitle(String title) {
		try {
			tv_apptitle = (TextView) findViewById(ResourceUtils.getId(this, "apptitle"));
			tv_apptitle.setText(title);
		} catch (Exception ex) {
			LogUtil.e(LogTag, ex.getMessage());
		}
	}

	/**
	 * Call after setContentView. Shows the left button, which closes the screen, takes the right
	 * button, and shows the title passed under APP_TITLE. The layout must hold "quxiaobutton".
	 */
	public void PrepareComponents() {
		btn_TopLeftButton = (Button) findViewById(ResourceUtils.getId(this, "quxiaobutton"));
		btn_TopLeftButton.setVisibility(View.VISIBLE);
		btn_TopLeftButton.setBackgroundDrawable(getResources().getDrawable(ResourceUtils.getDrawableId(this, "top_left_btn_drawable")));
		btn_TopLeftButton.setOnClickListener(v -> finish());
		btn_TopRightButton = (Button) findViewById(ResourceUtils.getId(this, "editbutton"));
		if (baseBundle.containsKey(APP_TITLE))
			SetAppTitle(baseBundle.getString(APP_TITLE));
	}

	/**
	 * findViewById with the type the caller assigns to; a wrong type fails at the caller.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int id) {
		return (T) findViewById(id);
	}

	/**
	 * Shows the loading dialog with msg; title is not shown. A dialog still open is closed first.
	 */
	public void showProgressDialog(String title, String msg) {
		closeProgressDialog();
		progressDialog = Tools.createLoadingDialog(this, msg);
		progressDialog.setCanceledOnTouchOutside(false);
		if (!isFinishing())
			progressDialog.show();
	}

	public void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception ex) {
				LogUtil.e(LogTag, ex.getMessage());
			}
		}
	}

	/**
	 * Shows at the top why the camera permission is asked for.
	 */
	public void showDialogTopCamera() {
		showDialogTop("相机权限使用说明", "用于拍照、录制视频、扫一扫以及实名认证中的校验等场景");
	}

	/**
	 * Keeps at most one top dialog open.
	 */
	public void showDialogTop(String title, String msg) {
		closeDialogTop();
		dialogTop = new MyDialogTopTitleMsg(this, title, msg);
		if (!isFinishing())
			dialogTop.show();
	}

	public void closeDialogTop() {
		if (dialogTop != null)
			dialogTop.dismiss();
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing would leak the window.
		closeProgressDialog();
		closeDialogTop();
		super.onDestroy();
	}
}
