/*
 * Shows short QMUI tip dialogs (loading, success, failure or custom text). Each one is built from
 * the given Context, shown at once, and dismissed 1500 ms later by a Runnable posted on the given
 * View. Every method writes its new dialog into the shared tipDialog field before showing it.
 */
package com.renvora.sdny.zhaotoubiao.utils;

import android.content.Context;
import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class TipDialogTools {

    /**
     * One shared field that each call overwrites. Each delayed dismiss is bound to the dialog its
     * own call created, not to this field.
     */
    private static QMUITipDialog tipDialog;

    /**
     * Builds exactly the same dialog as loadingDialog: loading icon, fixed text 正在加载.
     */
    public static void customDialog(Context context, View view) {
        //自定义Dialog
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        // The dialog closes on this timer even though it shows a loading icon, whether or not any
        // loading has finished by then.
        view.postDelayed(tipDialog::dismiss, 1500);
    }

    public static void successDialog(Context context, View view) {
        //显示成功
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord("发送成功")
                .create();
        tipDialog.show();
        view.postDelayed(tipDialog::dismiss, 1500);
    }

    /**
     * Failure variant: fail icon with the fixed text 发送失败, dismissed on the same 1500 ms timer.
     */
    public static void ailDialog(Context context, View view) {
        //显示失败
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord("发送失败")
                .create();
        tipDialog.show();
        view.postDelayed(tipDialog::dismiss, 1500);
    }

    /**
     * The caller's tips string is shown beside the loading icon. For example, tipsDialog(ctx, v,
     * "请稍候") shows a spinner with that text for 1.5 s.
     */
    public static void tipsDialog(Context context, View view, String tips) {
        //显示提示
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tips)
                .create();
        tipDialog.show();
        view.postDelayed(tipDialog::dismiss, 1500);
    }

    /**
     * 加载弹窗
     */
    public static void loadingDialog(Context context, View view) {
        //显示正在加载
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        view.postDelayed(tipDialog::dismiss, 1500);
    }
}
