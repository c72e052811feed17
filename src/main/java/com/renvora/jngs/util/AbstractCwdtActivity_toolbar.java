/*
 * Base activity that registers each instance with AtyContainerUtils when created and removes it
 * when destroyed, and exposes the launching intent's extras as baseBundle, which is never null
 * after onCreate. The loading, success and error helpers share one QMUITipDialog slot, tipDialog;
 * a second slot, dialogTop, holds a top-of-screen permission notice. Each show helper first clears
 * its slot, then builds a new dialog and shows it only while the activity is not finishing.
 * PrepareComponents and SetAppTitle find views by resource name at runtime, so they must run after
 * a layout that has those views is set. onDestroy dismisses both dialogs so neither outlives the
 * window.
 */
package com.renvora.jngs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.plat.dialog.MyDialogTopTitleMsg;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * 项目描述: 支持ToolBar
 */
public abstract class AbstractCwdtActivity_toolbar extends Activity {
    /**
     * 所有Activity的TAG
     */
    public String LogTag = getClass().getSimpleName();
    public String strCurrentPage = "1";
    public TextView tv_apptitle;
    public Button btn_TopLeftButton;
    public ImageView right_img;
    public TextView right_btn;
    public Bundle baseBundle;
    public static String APP_TITLE = "cntitle";
    public QMUITipDialog tipDialog;
    public MyDialogTopTitleMsg dialogTop;

    protected SwipeBackLayout layout;

    @Override
    protected void onCreate(Bundle Saved) {
        super.onCreate(Saved);

        // The matching removeActivity call is in onDestroy, so the container holds this activity
        // only between these two callbacks.
        AtyContainerUtils.getInstance().addActivity(this);
        baseBundle = getIntent().getExtras();
        // An empty bundle replaces a missing one, so subclasses can read extras without a null
        // check.
        if (baseBundle == null)
            baseBundle = new Bundle();
    }

    public static boolean isNoDestroy(Activity context) {
        // True only for a non-null activity that is neither finishing nor destroyed, which is the
        // state in which a dialog may still be shown on it.
        return !(context == null || context.isFinishing() || context.isDestroyed());
    }

    /**
     * 显示progressDialog
     *
     * @param Title   标题
     * @param Message 消息
     */
    public void showProgressDialog(String Title, String Message) {
        // The old dialog is dismissed whether or not it is showing; otherwise, once the field is
        // reassigned, nothing here could reach it to close it.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }

        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(Message)
                .create();
        // Showing a dialog on a finishing activity's window fails with a BadTokenException, so the
        // dialog is built but left hidden in that case.
        if (!isFinishing()) {
            tipDialog.show();
        }
    }

    public void showSuccessDialog(String tipWord) {
        // 关闭进度对话框
        closeProgressDialog();
        if (isFinishing() || isDestroyed()) return;
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(tipWord)
                .create();
        tipDialog.show();
        final QMUITipDialog successTip = tipDialog;
        // new Handler() needs a Looper on the calling thread, so call this on the main thread. The
        // task dismisses the success tip shown here after 1500 ms, not whatever the field holds
        // then.
        new Handler().postDelayed(() -> {
            // The delayed task can fire after the user has left the screen; it then returns
            // without touching the dialog.
            if (isFinishing() || isDestroyed()) return;
            //关闭成功图标提示
            if (successTip != null) {
                successTip.dismiss();
            }
        }, 1500);
    }

    public void showErrorDialog(String tipWord) {
        closeProgressDialog();
        if (isFinishing() || isDestroyed()) return;
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(tipWord)
                .create();
        tipDialog.show();
        final QMUITipDialog errorTip = tipDialog;

        // Same rules as the success tip: main-thread Looper needed, and the 1500 ms task dismisses
        // only the fail tip captured above.
        new Handler().postDelayed(() -> {
            if (isFinishing() || isDestroyed()) return;
            //关闭失败图标提示
            if (errorTip != null) {
                errorTip.dismiss();
            }
        }, 1500);
    }

    /**
     * 关闭ProgressDialog
     */
    public void closeProgressDialog() {
        // Only a dialog that is still showing is dismissed, and any exception from dismiss is
        // swallowed so callers never see it.
        if (tipDialog != null && tipDialog.isShowing()) {
            try {
                tipDialog.dismiss();
            } catch (Exception exception) {

            }
        }
    }

    /**
     * 设置正在连接时的提示信息
     *
     * @param Message 信息文本
     */
    public void setProgressMessage(String Message) {
        // Unlike showProgressDialog, this dismisses the previous tip only if it is still showing
        // before replacing it.
        closeProgressDialog();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(Message)
                .create();
        if (!isFinishing()) {
            tipDialog.show();
        }
    }



    /**
     * 显示顶部弹出 相机权限使用说明
     */
    public void showDialogTopCamera() {
        String camera_title = "相机权限使用说明";
        String camera_msg = "用于拍照、录制视频、扫一扫以及实名认证中的校验等场景";
        showDialogTop(camera_title, camera_msg);
    }

    /**
     * 显示顶部弹出 文件读写权限使用说明
     */
    public void showDialogTopFile() {
        String file_title = "文件读写权限使用说明";
        String file_msg = "用于设置头像、选择图片、扫一扫以及上传文件(word、pdf)等场景";
        showDialogTop(file_title, file_msg);
    }

    /**
     * 显示顶部弹出 获取位置使用说明
     */
    public void showDialogTopDingwei() {
        String file_title = "获取位置使用说明";
        String file_msg = "用于选择您当前位置、选择地点等场景";
        showDialogTop(file_title, file_msg);
    }

    /**
     * 显示顶部弹出
     */
    public void showDialogTop(String title, String msg) {
        // Each call replaces the single dialogTop, so showing the camera, file and location
        // notices back to back leaves only the last one on screen.
        closeDialogTop();
        dialogTop = new MyDialogTopTitleMsg(this, title, msg);
        if (!isFinishing()) {
            dialogTop.show();
        }
    }

    /**
     * 关闭 顶部弹出
     */
    public void closeDialogTop() {
        if (dialogTop != null) {
            dialogTop.dismiss();
        }
    }

    /**
     * 打开浏览器
     *
     * @param context
     * @param url
     */
    public void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        //这里加一个判断，看是否真的有可以处理的intent
        //当前手机没有安装浏览器的时候。resolveActivity就会返回null
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            LogUtil.d("zhangsan = " + intent.resolveActivity(context.getPackageManager()).getClassName());
            //说明有可以处理intent的应用
            //弹出界面
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Tools.ShowToast(context, "链接错误或未安装浏览器");
        }
    }

    /**
     * 设置标题内容
     *
     * @param title
     */
    public void SetAppTitle(String title) {
        try {
            // If the current layout has no view named apptitle, findViewById returns null and
            // setText throws; the catch only logs it, so the title stays unchanged.
            tv_apptitle = (TextView) findViewById(ResourceUtils.getId(this, "apptitle"));
            tv_apptitle.setText(title);
        } catch (Exception ex) {
            LogUtil.e(LogTag, ex.getMessage());
        }
    }

    public void PrepareComponents() {
        //返回键相关
        btn_TopLeftButton = (Button) findViewById(ResourceUtils.getId(this, "quxiaobutton"));
        // There is no try here, so a layout without quxiaobutton makes this line throw a
        // NullPointerException. The button's click finishes the activity.
        btn_TopLeftButton.setVisibility(View.VISIBLE);
        btn_TopLeftButton.setBackgroundDrawable(getResources().getDrawable(ResourceUtils.getDrawableId(this, "top_left_btn_drawable")));
        btn_TopLeftButton.setOnClickListener(v -> finish());
        // right_img and right_btn are only looked up. They are null when the layout lacks them,
        // and their visibility and listeners are left to subclasses.
        right_img = (ImageView) findViewById(ResourceUtils.getId(this, "right_img"));
        right_btn = (TextView) findViewById(ResourceUtils.getId(this, "right_btn"));
    }

    public <T extends View> T getView(int id) {
        T t = null;
        try {
            // Because of erasure the cast is unchecked, so a wrong T fails with a
            // ClassCastException at the caller's assignment, not in this catch. An unknown id just
            // returns null.
            t = (T) findViewById(id);
            return t;
        } catch (Exception ex) {
            LogUtil.e(LogTag, ex.getMessage());
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the container and dismisses both dialog slots, mirroring the setup done
        // in onCreate and the show helpers.
        AtyContainerUtils.getInstance().removeActivity(this);
        closeDialogTop();

        if (tipDialog != null && tipDialog.isShowing()) {
            try {
                tipDialog.dismiss();
            } catch (Exception exception) {

            }
        }
    }
}
