/*
 * Offers two ways to pass on invoice download details. One action opens a share sheet aimed at the
 * Wechat platform with a fixed link and the user's invite code. The other reads the typed address,
 * checks it with isEmail and, when it passes, hands it to the system chooser as an ACTION_SEND
 * recipient. mMobile holds the text last read from the input field.
 */
package com.renvora.zhaoren;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.sdnysqclient.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MailboxActivity extends AbstractCwdtActivity_toolbar implements View.OnClickListener {

    private Button btnBack;
    private EditText edtInput;
    private TextView tvDownload, tvSendMobile;
    private String mMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mailbox);
        btnBack = findViewById(R.id.quxiaobutton);
        edtInput = findViewById(R.id.edt_mailbox);
        tvDownload = findViewById(R.id.tv_web_download);
        tvSendMobile = findViewById(R.id.tv_send_mobile);
        btnBack.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
        tvSendMobile.setOnClickListener(this);
        SetAppTitle("发票下载");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiaobutton:
                finish();
                break;
            case R.id.tv_web_download:
                // The platform object is fetched only for its name, which showShare then sets as
                // the share target.
                Platform platform1 = ShareSDK.getPlatform(Wechat.NAME);   //分享到微信
                showShare(platform1.getName());
                break;
            case R.id.tv_send_mobile:
                // Read at tap time, so the value checked is whatever the field holds at that
                // moment.
                mMobile = edtInput.getText().toString();
                if (isEmail(mMobile)) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setData(Uri.parse(mMobile));
                    // The address is wrapped in a one-element array because EXTRA_EMAIL takes a
                    // String array.
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mMobile});
                    intent.setType("text/plain");
                    startActivity(Intent.createChooser(intent, "分享一下"));
                } else {

                    // Invalid input only shows a toast and leaves the field as typed, so it can be
                    // corrected.
                    Toast.makeText(getApplicationContext(), "输入的邮箱格式不正确,请重新输入！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**验证邮箱*/
    public boolean isEmail(String string) {
        // Null input counts as not an email.
        if (string == null)
            return false;
        String regEx1 = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern p;
        Matcher m;
        // The pattern is compiled again on every call.
        p = Pattern.compile(regEx1);
        m = p.matcher(string);
        if (m.matches())
            return true;
        else
            return false;
    }

    /**
     * A non-null name fixes the target platform, while null leaves it unset.
     */
    private void showShare(String platformToShare) {
        final OnekeyShare oks = new OnekeyShare();
        //指定分享平台
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("干将");
        // titleUrl跳转链接
        oks.setTitleUrl("https://download.portal.example/dn");
        // url
        oks.setUrl("https://download.portal.example/dn");
        // comment是对这条分享的评论
        oks.setComment("");
        // site是分享此内容的网站名称
        oks.setSite(getString(com.baidu.ocr.ui.R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("https://download.portal.example/dn");
        // text是分享文本
        oks.setText("发票网址：" + Const.gz_userinfo.usr_invitecode);
        // 短信分享时发送网址和邀请码
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, final Platform.ShareParams paramsToShare) {
                // For SMS only, the text becomes the fixed link, a newline, a label and the invite
                // code, and the image path is cleared.
                if (platform.getName().equals(ShortMessage.NAME)) {
                    paramsToShare.setText(" https://download.portal.example/dn\n" + "发票地址：" + Const.gz_userinfo.usr_invitecode);
                    paramsToShare.setImagePath("");
                }
            }
        });
        //启动分享GUI
        oks.show(this);
    }

}
