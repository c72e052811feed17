/*
 * Static helpers that show QMUI message dialogs and a styled Toast; each dialog button closes its
 * own dialog, and dialing happens only after the user confirms.
 */
package com.renvora.sdny.shichang.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.PhoneUtils;
import com.renvora.saomiao.utils.ScreenUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 *Toast吐司工具类
 */
public class ShowToastUtils {
    /**
     * 弹窗拨打电话
     *
     * @param context 当前上下文
     * @param phone   拨打号码
     */
    public static void showDialPhone(Context context, String phone) {

        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle("拨打电话");
        builder.setMessage("确定要拨打" + phone + "吗?");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("确定", (dialog, which) -> {
            // The number reaches PhoneUtils.dial only from the confirm button; cancel just
            // dismisses the dialog.
            PhoneUtils.dial(phone);
            dialog.dismiss();
        });
        builder.show();
    }


    /**
     * 显示大号长时显示Toast弹窗
     *
     * @param ctx 当前上下文
     * @param msg 提示内容
     */
    public static void showLongBigToast(Context ctx, String msg) {//显示大号长时显示Toast弹窗
        Toast t = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);//提示框
        // getView may return null; then the styling is skipped and the toast keeps its default
        // look.
        LinearLayout layout = (LinearLayout) t.getView();//获取提示框布局
        if (layout != null) {
            // Assumes the first child of the default toast layout is its TextView; any other child
            // type fails this cast.
            TextView v = (TextView) layout.getChildAt(0);//获取第一个提示文字
            v.setTextSize(20);//设置提示字体大小
            v.setTextColor(Color.RED);//设置提示字体颜色
        }
        // Centers the toast and shifts it down by a fifth of the screen height, e.g. 400 px on a
        // 2000 px tall screen.
        t.setGravity(Gravity.CENTER, 0, ScreenUtils.getScreenHeight(ctx) / 5);
        t.show();
    }

    /**
     * Same dialog as showTitleDialogOk with the fixed title 提示.
     */
    public static void showDialogOk(Context context, String tip) {
        showTitleDialogOk(context, "提示", tip);
    }

    public static void showTitleDialogOk(Context context, String title, String tip) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(tip);
        builder.addAction("确定", (dialog, index) -> dialog.dismiss());
        builder.show();
    }
}
