/*
 * Shows the user-agreement and privacy-policy notice in the dialog_scroll_see layout with ok and
 * no buttons, and turns the two policy titles in the text into red links. initView builds one
 * SpannableString and attaches three clickable spans by character offset. The first two spans open
 * WebViewActivity through the private startActivity, which appends a path to a fixed host and
 * passes the result as the url extra. Button taps only report to the DialogClickListener.
 */
package com.renvora.base.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvora.base.manager.DialogClickListener;
import com.renvora.base.ui.activity.WebViewActivity;
import com.renvora.sdny.citiao.utils.ButtonUtils;
import com.renvora.sdnysqclient.R;

public class YSZCDialog extends Dialog implements View.OnClickListener {
    private final Context context;//上下文
    private final DialogClickListener listener;//接口
    private TextView tvTitle;
    private TextView tvText;

    /**
     * 展示用户协议及隐私政策
     *
     * @param context    activity
     * @param themeResId 样式
     * @param listener   接口回调
     */
    public YSZCDialog(Context context, int themeResId, DialogClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scroll_see);

        TextView btnOk = findViewById(R.id.tv_dialog_see_ok);
        TextView btnNo = findViewById(R.id.tv_dialog_see_no);
        tvText = findViewById(R.id.tv_dialog_see_text);
        tvTitle = findViewById(R.id.tv_dialog_see_title);
        btnOk.setOnClickListener(this);// 点击确认按钮
        btnNo.setOnClickListener(this);// 点击取消按钮
        initView();
        initDialog(context);
    }

    private void initDialog(Context context) {
        setCanceledOnTouchOutside(false);// 点击外部不消失, 不能返回键
        setCancelable(false);
        // Consuming the back key, together with setCancelable(false), leaves the ok
        // and no buttons, via the listener, as the only way out.
        this.setOnKeyListener((dialog, keyCode, event) -> {
            //按键监听
            return KeyEvent.KEYCODE_BACK == keyCode && 0 == event.getRepeatCount();
        });
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (d.getWidth() / 6) * 5;//获取宽
        getWindow().setAttributes(p);
    }

    /**
     * 初始化显示内容
     */
    private void initView() {
        tvTitle.setText("用户协议及隐私政策");
        // The span offsets below index into this exact text, so any edit before a linked phrase
        // shifts it, and the offsets must be recounted.
        SpannableString strSpan = new SpannableString("您在使用示例产品或服务之前，请认真阅读并充分理解《用户协议》和《隐私政策》的相关说明：\n" +
                "1、我们需要/可能需要收集和使用您的个人信息包括您须授权和可选择授权我们收集、使用的信息\n" +
                "2、您点击“不同意”，您将无法完成注册及无法使用示例的产品和服务；您点击“同意”，视为您同意《用户协议》和《隐私政策》的完整内容。\n" +
                "3、您可以在“我的-基本设置”：在“账号信息”中访问、删除、修改您的个人信息，管理您的账户，在“关于”中再次查看隐私政策。");
        // Offsets 24 to 30, end exclusive, cover the six characters of 《用户协议》 in the opening
        // sentence; the next link starts at 31, after the single character 和.
        strSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // Returns early when ButtonUtils.isFastDoubleClick returns true, so a tap it flags
                // does not start WebViewActivity.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                //跳转至用户协议
                startActivity("/wechatdata/#/pages/help/user_privacy_agreement?xxlx=1");
            }
        }, 24, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 31 to 37 cover 《隐私政策》; this link opens the same page path as the first one,
        // minus the xxlx query parameter.
        strSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                //跳转至隐私政策
                startActivity("/wechatdata/#/pages/help/user_privacy_agreement");
            }
        }, 31, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 161 to 170 cover the quoted “我的-基本设置” settings path in item 3; this span only
        // draws it red without an underline, and its click does nothing.
        strSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);//取消下划线
            }

            @Override
            public void onClick(View widget) {

            }
        }, 161, 170, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps a tapped link from getting a colored background.
        tvText.setHighlightColor(Color.TRANSPARENT);//点击后背景
        tvText.setText(strSpan);
        // LinkMovementMethod is needed for the ClickableSpan onClick callbacks to fire; without it
        // the spans are drawn, but taps on them are ignored.
        tvText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void startActivity(String str) {
        Intent i = new Intent(context, WebViewActivity.class);
        // The path is appended directly to the fixed host string, so it must begin with a slash;
        // the full address goes to WebViewActivity under the extra key url.
        String url = "https://app.example" + str;
        i.putExtra("url", url);
        context.startActivity(i);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_see_ok) {
            listener.onOkBtnClick(this);
        } else if (v.getId() == R.id.tv_dialog_see_no) {
            listener.onNoBtnClick(this);
        }
    }
}
