/*
 * Base activity for screens: onCreate guarantees a non-null baseBundle from the launching intent's
 * extras and applies a status-bar colour through ImmersionBar unless a subclass turns it off.
 * Subclasses call PrepareComponents after setting a layout that holds quxiaobutton, editbutton and
 * apptitle, which wires the back button and title. The class also offers helpers for a loading
 * dialog and for one top notice dialog, which onDestroy dismisses.
 */
package com.renvora.workflowformactivity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.dialog.MyDialogTopTitleMsg;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ResourceHelper;
import com.renvora.plat.util.Tools;
import com.gyf.barlibrary.ImmersionBar;

public abstract class NewAbstractCwdtActivity extends AppCompatActivity {
    public static String APP_TITLE = "cntitle";
    public Bundle baseBundle;
    public Button btn_TopLeftButton;
    public Button btn_TopRightButton;
    public TextView tv_apptitle;
    /**
     * Evaluated per instance from the runtime class, so each subclass logs under its own simple
     * name.
     */
    public String LogTag = this.getClass().getSimpleName();
    public Dialog progressDialog = null;
    public String strCurrentPage = "1";
    public MyDialogTopTitleMsg dialogTop;
    /**
     * 沉浸栏，用于改变状态栏颜色
     */
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here on baseBundle is never null, so the later containsKey and getString calls need
        // no null check.
        baseBundle = getIntent().getExtras();
        if (baseBundle == null)
            baseBundle = new Bundle();
        if (isImmersionBarEnabled())
            initImmersionBar();
    }


    /**
     * Each call builds a new dialog and overwrites progressDialog, so closeProgressDialog reaches
     * only the most recent one.
     */
    public void showProgressDialog(String title, String msg) {
        progressDialog = Tools.createLoadingDialog(this, msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void closeProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * 改变进度条的标题
     *
     * @param msg 要显示的标题
     */
    public void setProgressMessage(String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            // The message view is looked up by its resource name through ResourceHelper, so the
            // loading-dialog layout must keep an id named tipTextView.
            TextView tv_progress_msg = (TextView) progressDialog.findViewById(ResourceHelper.getId(this, "tipTextView"));
            tv_progress_msg.setText(msg);
        }
    }

    /**
     * 显示的顶部弹窗提示-相机使用说明
     */
    public void showDialogTopCamera() {
        showDialogTop("相机权限使用说明", "用于拍照、录制视频、扫一扫以及实名认证中的校验等场景");

    }

    /**
     * 显示的顶部弹窗提示-文件使用说明
     */
    public void showDialogTopFile() {
        showDialogTop("文件读写权限使用说明", "用于设置头像、选择图片、扫一扫以及上传文件(word、pdf)等场景");

    }

    /**
     * 显示的顶部弹窗提示
     *
     * @param title   左侧标题
     * @param content 右侧提示内容
     */
    public void showDialogTop(String title, String content) {
        // Dismissing the previous dialog first keeps at most one top notice on screen; the
        // isFinishing check skips showing it on an activity that is closing.
        closeDialogTop();
        dialogTop = new MyDialogTopTitleMsg(this, title, content);
        if (!isFinishing())
            dialogTop.show();
    }

    /**
     * 关闭顶部的提示弹窗
     */
    public void closeDialogTop() {
        if (dialogTop != null)
            dialogTop.dismiss();
    }

    public void SetAppTitle(String title_cn) {
        try {
            // If the layout has no apptitle view, getView returns null and setText throws; the
            // catch logs that instead of letting it propagate.
            tv_apptitle = getView(ResourceHelper.getId(this, "apptitle"));
            tv_apptitle.setText(title_cn);
        } catch (Exception ex) {
            LogUtil.e(LogTag, ex.getMessage());
        }
    }

    public void PrepareComponents() {
        btn_TopLeftButton = (Button) this.getView(R.id.quxiaobutton);
        btn_TopLeftButton.setVisibility(View.VISIBLE);
        btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_TopRightButton = (Button) this.getView(R.id.editbutton);
        // The title is set only when the launching intent carried the cntitle extra.
        if (baseBundle.containsKey(APP_TITLE))
            SetAppTitle(baseBundle.getString(APP_TITLE));
    }

    public <T extends View> T getView(int id) {
        try {
            // The cast is unchecked, so a wrong view type fails with ClassCastException at the
            // caller's assignment, outside this try.
            return (T) findViewById(id);
        } catch (Exception ex) {
            LogUtil.e(LogTag, ex.getMessage());
            return null;
        }
    }

    /**
     * 初始化沉浸栏
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        ImmersionBar.with(this).statusBarColor(R.color.statusbar_bg).init();
    }

    @Override
    protected void onDestroy() {
        // The top dialog is dismissed before super.onDestroy runs, and ImmersionBar is released
        // after it.
        closeDialogTop();
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * 是否可以使用沉浸栏，默认为true，子类可以根据需要选择性弃掉
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
