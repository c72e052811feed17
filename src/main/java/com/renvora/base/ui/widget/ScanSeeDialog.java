/*
 * Shows a string as a QR code image in a dialog about five-sixths of the screen wide, with a
 * title, an optional tip line and two close controls. The six-argument constructor stores the
 * texts and listener; onCreate binds the views, routes both close controls to the listener, fills
 * the content through initView and then sizes the window in initDialog. When the string is empty
 * or no bitmap can be made, a fallback title and message are shown instead of the code.
 */
package com.renvora.base.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.base.manager.DialogOneClickListener;
import com.renvora.jngs.util.Common;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdnysqclient.R;

public class ScanSeeDialog extends Dialog {
    public ScanSeeDialog(Context context) {
        super(context);
    }

    private ImageView ivClose;//关闭二维码
    private ImageView ivScan;//二维码
    private TextView tvTitle;//标题
    private TextView tvClose;//关闭
    private TextView tvBottom;//提示语
    private String title;//标题
    private String scanStr;//二维码的原始字符串
    private String bottom;//提示语
    private DialogOneClickListener listener;//接口

    /**
     * 用于查看二维码信息的弹窗
     *
     * @param context    activity
     * @param themeResId 样式
     * @param title      标题
     * @param scanStr    二维码字符串
     * @param bottom     底部提示语
     * @param listener   按钮接口
     */
    public ScanSeeDialog(Context context, int themeResId, String title, String scanStr, String bottom, DialogOneClickListener listener) {
        super(context, themeResId);
        this.title = title;
        this.scanStr = scanStr;
        this.bottom = bottom;
        this.listener = listener;
    }

    /**
     * Works only after onCreate has run, because tvClose is assigned there and is null before the
     * dialog is first shown.
     */
    public void setTextSize(int textSize) {
        tvClose.setTextSize(textSize);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan_see);
        ivClose = findViewById(R.id.ssd_iv_close);
        tvTitle = findViewById(R.id.ssd_tv_title);
        tvClose = findViewById(R.id.ssd_tv_close);
        tvBottom = findViewById(R.id.ssd_tv_bottom);
        ivScan = findViewById(R.id.ssd_iv_scan);
        // Neither close control dismisses the dialog itself; the listener receives this dialog and
        // decides what to do with it.
        ivClose.setOnClickListener(v -> listener.onBtnClick(ScanSeeDialog.this));//点击关闭
        tvClose.setOnClickListener(v -> listener.onBtnClick(ScanSeeDialog.this));//点击关闭
        initView();
        initDialog();
    }

    private void initDialog() {
        setCanceledOnTouchOutside(true);// 点击外部消失
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Dividing before multiplying rounds the width down to a multiple of five: a 1080-pixel
        // display gives 180 × 5 = 900, and a 1079-pixel one gives 179 × 5 = 895.
        p.width = (d.getWidth() / 6) * 5;//获取宽
        getWindow().setAttributes(p);
    }

    /**
     * 显示
     */
    private void initView() {
        if (scanStr.equals("")) {//判断原始字符串是否为空，为空显示默认内容
            tvTitle.setText("提示");
            tvBottom.setText("暂无数据");
            // Returning here skips the QR step and the custom title and tip, so an empty string
            // always shows the default texts with an empty image.
            return;
        }

        try {
            //字符串正常
            Bitmap bitmap = Common.MakeQRcodeBitmap(scanStr, 500, 500);//生成二维码
            // A null bitmap and an exception lead to the same fallback texts, and both return
            // before the caller's title and tip are applied.
            if (bitmap == null) {
                tvTitle.setText("提示");
                tvBottom.setText("无法生成二维码。");
                return;
            }
            ivScan.setImageBitmap(bitmap);//显示二维码
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
            tvTitle.setText("提示");
            tvBottom.setText("无法生成二维码。");
            return;
        }

        if (bottom.equals("")) {//判断底部提示语
            tvBottom.setVisibility(View.GONE);
        } else {
            tvBottom.setVisibility(View.VISIBLE);
            tvBottom.setText(bottom);
        }
        if (title.equals("")) {//判断标题
            tvTitle.setText("提示");
        } else {
            tvTitle.setText(title);
        }
    }
}
