/*
 * Base fragment that keeps its host activity from onAttach and offers QMUI tip dialogs, a message
 * dialog and a top dialog that explains a permission. The tip helpers share one tipDialog field,
 * and each dismisses the previous dialog before building its own.
 */
package com.renvora.sdny.citiao.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.renvora.plat.dialog.MyDialogTopTitleMsg;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class BaseFragment extends Fragment {

    public boolean isRefresh = true;
    public int pageNumber = 1;

    public QMUITipDialog tipDialog;

    public MyDialogTopTitleMsg dialogTop;

    public Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching context has to be an Activity or this cast fails. mActivity is null before
        // the first attach, so the helpers that build dialogs from it need an attached fragment.
        this.mActivity = (Activity) context;
    }

    public void showProgressDialog(String message) {
        closeProgressDialog();

        // Built from getContext() rather than mActivity, and shown without a finishing check. No
        // cancel settings are applied, unlike the activity's loading dialog.
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        tipDialog.show();
    }


    public void showInfoFialog(String message) {
        closeProgressDialog();
        tipDialog = new QMUITipDialog.Builder(mActivity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(message)
                .create();
        tipDialog.show();
        Handler mHandler = new Handler();
        // The reference binds the dialog created just above, so a dialog that replaces it within
        // 1500 ms is left showing by this timer.
        mHandler.postDelayed(tipDialog::dismiss, 1500);
    }

    public void showButtonDialog(String title, String msg) {
        closeProgressDialog();
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mActivity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.addAction("确定", (dialog, index) -> {
            dialog.dismiss();
        });
        // Showing is skipped while the host activity is finishing.
        if (!mActivity.isFinishing()) {
            builder.show();
        }
    }

    public void closeProgressDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    public void showDialogTopCamera() {
        showDialogTop("相机权限使用说明", "用于拍照、录制视频、扫一扫以及实名认证中的校验等场景");
    }
    public void showDialogTopFile() {
        showDialogTop("文件读写权限使用说明", "用于设置头像、选择图片、扫一扫以及上传文件(word、pdf)等场景");
    }
    public void showDialogTop(String title , String message) {
        closeDialogTop();
        // The previous top dialog is dismissed first so only one is on screen; this one is shown
        // without a finishing check.
        dialogTop = new MyDialogTopTitleMsg(mActivity,title , message);
        dialogTop .show();
    }

    public void closeDialogTop() {if (dialogTop != null){ dialogTop.dismiss();}}
}
