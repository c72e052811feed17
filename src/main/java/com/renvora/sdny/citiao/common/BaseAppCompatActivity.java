/*
 * Base activity that registers itself with AtyContainerUtils and keeps the launch extras and an
 * SPUtils handle. It offers helpers for QMUI tip dialogs, a message dialog, a top dialog that
 * explains a permission, and title-bar views found by resource name. All tip helpers share one
 * tipDialog field and dismiss the previous dialog before they build the next. While resumed, it
 * listens for the BROADCAST_TOKEN_KICKED broadcast. On resume it also verifies the stored access
 * token at most once per 20 seconds across all activities, and a 401 or 500 failure calls
 * ApiUtil.broadcastKick.
 */
package com.renvora.sdny.citiao.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.main.ui.activity.LoginActivity;
import com.renvora.jngs.util.AtyContainerUtils;
import com.renvora.jngs.util.SwipeBackLayout;
import com.renvora.jngs.util.UserUtils;
import com.renvora.plat.dialog.MyDialogTopTitleMsg;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.sdny.homett.uc.listener.UcVerifyToken;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class BaseAppCompatActivity extends AppCompatActivity {
    public static String APP_TITLE = "cntitle";

    /**
     * Extras of the launching intent, read in onCreate; null when the intent carried none.
     */
    public Bundle baseBundle;

    public TextView tv_apptitle;
    public Button btn_TopLeftButton;
    public Button btn_topleftButton2;

    public TextView right_btn;
    public ImageView right_img;

    public boolean isRefresh = true;
    public int pageNumber = 1;
    public String LogTag = getClass().getSimpleName();
    public String strCurrentPage = "1";
    public SPUtils spUtils;
    /**
     * Holds at most one tip dialog at a time. Each tip helper replaces it, and closeProgressDialog
     * and onDestroy dismiss whatever it holds.
     */
    public QMUITipDialog tipDialog;
    public MyDialogTopTitleMsg dialogTop;
    protected SwipeBackLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AtyContainerUtils.getInstance().addActivity(this);

        baseBundle = getIntent().getExtras();
        spUtils = SPUtils.getInstance();
        // Keeps the soft keyboard hidden when the window first appears, even if an input field has
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void initView() {
        if("hui".equals(Const.BASE_BG)) {
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);

            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            this.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    public void showProgressDialog() {
        showProgressDialog("请稍后");
    }

    /**
     * Returns false once the activity is finishing, even if a dialog is still on screen; otherwise
     * true only while the shared tipDialog is showing.
     */
    public Boolean isShowTipDialog() {
        if (isFinishing()) {
            return false;
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void showProgressDialog(String message) {
        closeProgressDialog();

        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        // Neither back press nor outside touches close the loading dialog, so it stays until
        // closeProgressDialog, another tip helper or onDestroy removes it.
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        // When the activity is finishing, the dialog is still created and stored in tipDialog,
        // just not shown.
        if (!isFinishing()) {
            tipDialog.show();
        }
    }

    public void showSuccessFialog(String message) {
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }

        closeProgressDialog();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(message)
                .create();
        tipDialog.show();
        Handler mHandler = new Handler();
        // The method reference binds the dialog created above. If another helper replaces
        // tipDialog within 1500 ms, only this older dialog is dismissed by the timer.
        mHandler.postDelayed(tipDialog::dismiss, 1500);
    }

    /**
     * Same flow as showSuccessFialog, with the info icon.
     */
    public void showInfoFialog(String message) {
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }

        closeProgressDialog();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(message)
                .create();
        tipDialog.show();
        Handler mHandler = new Handler();
        mHandler.postDelayed(tipDialog::dismiss, 1500);
    }

    /**
     * Same flow as showSuccessFialog, with the fail icon.
     */
    public void showErrorFialog(String message) {
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }

        closeProgressDialog();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(message)
                .create();
        tipDialog.show();
        Handler mHandler = new Handler();
        mHandler.postDelayed(tipDialog::dismiss, 1500);
    }

    public void showButtonDialog(String title, String msg) {
        // Any tip dialog is closed first so it does not sit over the message dialog; the single
        // action only dismisses.
        closeProgressDialog();
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.addAction("确定", (dialog, index) -> {
            dialog.dismiss();
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    public void closeProgressDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * These four wrappers pass fixed title and usage text for camera, microphone, location and
     * file access to showDialogTop.
     */
    public void showDialogTopCamera() {
        showDialogTop("相机权限使用说明", "用于拍照、录制视频、扫一扫以及实名认证中的校验等场景");
    }
    public void showDialogTopAudio() {
        showDialogTop("麦克风权限使用说明", "用于录制视频以及实名认证中的校验等场景");
    }
    public void showDialogTopGpsLocation() {
        showDialogTop("定位权限使用说明", "用于企业认证中的位置校验等场景");
    }
    public void showDialogTopFile() {
        showDialogTop("文件读写权限使用说明", "用于设置头像、选择图片、扫一扫以及上传文件(word、pdf)等场景");
    }
    public void showDialogTop(String title , String message) {
        // Only one top dialog exists at a time: the previous one is dismissed before dialogTop is
        // replaced, and onDestroy closes the current one.
        closeDialogTop();
        dialogTop = new MyDialogTopTitleMsg(this,title , message);
        if (!isFinishing()){dialogTop.show();}
    }

    public void closeDialogTop() {if (dialogTop != null){ dialogTop.dismiss();}}

    /**
     * Static check for callbacks that hold an Activity: true only for a non-null activity that is
     * neither finishing nor destroyed.
     */
    public static boolean isNoDestroy(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Rebuilds the loading dialog with the new text instead of changing the word on the existing
     * one; the effect matches showProgressDialog(String).
     */
    public void setProgressMessage(String message) {
        closeProgressDialog();

        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            tipDialog.show();
        }
    }

    public void SetAppTitle(String titleText) {
        // The view is found by the resource name apptitle through ResourceUtils. Any exception
        // while looking it up or setting the text is logged, not thrown.
        try {
            this.tv_apptitle = (TextView) findViewById(ResourceUtils.getId(this, "apptitle"));
            tv_apptitle.setText(titleText);
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());
        }

    }

    /**
     * Needs a content view that has a quxiaobutton view, which is used without a null check. That
     * button is shown, given the top_left_btn_drawable background and finishes the activity when
     * tapped. quxiaobuttonright, right_img and right_btn are only looked up and stored.
     */
    public void PrepareComponents() {
        btn_TopLeftButton = (Button) findViewById(ResourceUtils.getId(this, "quxiaobutton"));
        btn_topleftButton2 = (Button) findViewById(ResourceUtils.getId(this, "quxiaobuttonright"));
        btn_TopLeftButton.setVisibility(View.VISIBLE);
        btn_TopLeftButton.setBackgroundDrawable(this.getResources().getDrawable(
                ResourceUtils.getDrawableId(this, "top_left_btn_drawable")));
        btn_TopLeftButton.setOnClickListener(view -> finish());

        right_img = (ImageView) findViewById(ResourceUtils.getId(this, "right_img"));
        right_btn = findViewById(ResourceUtils.getId(this, "right_btn"));

    }

    /**
     * The cast is unchecked. A wrong type argument fails with ClassCastException where the caller
     * assigns the result, outside this try, so the catch only covers exceptions from findViewById
     * itself.
     */
    public <T extends View> T getView(int id) {
        try {
            return (T) findViewById(id);
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());
            return null;
        }
    }

    public String getResourceStr(int id) {
        return getResources().getString(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed and the kick receiver is dropped if still registered, so no
        // dialog stays attached to the destroyed window.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        closeDialogTop();
        unregisterTokenKickedReceiver();
    }


    /**
     * The timestamp is static and so shared by all subclasses. Example: a check at 0 ms makes a
     * resume at 15 000 ms skip, and a resume at 25 000 ms check again.
     */
    private static final long TOKEN_CHECK_INTERVAL = 20 * 1000;
    private static long sLastTokenCheckTime = 0;

    /**
     * Registered only between onResume and onPause, so only an activity in the foreground shows
     * the kick dialog.
     */
    private BroadcastReceiver mTokenKickedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showKickedOfflineDialog();
        }
    };

    /**
     * Prevents double registration, and prevents unregistering twice, since onPause and onDestroy
     * both call unregisterTokenKickedReceiver.
     */
    private boolean mTokenKickedReceiverRegistered = false;

    @Override
    protected void onResume() {
        super.onResume();
        registerTokenKickedReceiver();
        checkTokenOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterTokenKickedReceiver();
    }

    private void checkTokenOnResume() {
        long now = System.currentTimeMillis();
        if (now - sLastTokenCheckTime < TOKEN_CHECK_INTERVAL) {
            return;
        }
        // The time is stored before the token test and the request, so a skipped or failed
        // verification also starts the 20-second window.
        sLastTokenCheckTime = now;

        // Without a stored access token there is no login to verify.
        if (Const.uc_token == null || StringUtils.isEmpty(Const.uc_token.getAccess_token())) {
            return;
        }

        LogUtil.d("BaseAppCompatActivity", "checkTokenOnResume fired, verify token via verifytoken");
        new UcVerifyToken().get(new ApiListener() {
            @Override
            public void success(ApiUtil mApiUtil) {}

            @Override
            public void failure(ApiUtil mApiUtil) {
                // Only 401 and 500 count as a rejected token; other failures and every success are
                // ignored.
                if (mApiUtil.getCode() == 401 || mApiUtil.getCode() == 500) {
                    ApiUtil.broadcastKick();
                }
            }
        });
    }

    private void registerTokenKickedReceiver() {
        if (!mTokenKickedReceiverRegistered) {
            IntentFilter filter = new IntentFilter("BROADCAST_TOKEN_KICKED");
            // On Android 13 and later, the receiver is registered with RECEIVER_NOT_EXPORTED, so
            // broadcasts from other apps do not reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mTokenKickedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mTokenKickedReceiver, filter);
            }
            mTokenKickedReceiverRegistered = true;
        }
    }

    private void unregisterTokenKickedReceiver() {
        if (mTokenKickedReceiverRegistered) {
            // Exceptions from unregistering are swallowed, and the flag is reset either way.
            try {
                unregisterReceiver(mTokenKickedReceiver);
            } catch (Exception e) {
            }
            mTokenKickedReceiverRegistered = false;
        }
    }

    private void showKickedOfflineDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The user is logged out before the dialog appears, so the session ends even if the dialog
        // is never answered.
        UserUtils.logOut();
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("您的账号已在其他设备登录，请重新登录")
                .addAction("重新登录", (dialog, index) -> {
                    // Opens LoginActivity without finishing this activity; this is the dialog's
                    // only action.
                    dialog.dismiss();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                })
                .show();
    }
}
